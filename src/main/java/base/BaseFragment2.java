/*
 * Fragment base that looks up AppAnalytics for the fragment's context; because of requireContext,
 * both getters throw IllegalStateException when the fragment is not attached.
 */
package base;

import androidx.fragment.app.Fragment;

import com.pelvivik.analytics.AppAnalytics;

public abstract class BaseFragment2 extends Fragment {

    public AppAnalytics getAnalytics() {
        return AppAnalytics.getInstance(requireContext());
    }

    /** The ad-related events go to the same analytics object. */
    public AppAnalytics getAdsHelper() {
        return getAnalytics();
    }
}
