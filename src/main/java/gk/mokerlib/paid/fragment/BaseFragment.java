/*
 * Fragment base that lets a parent pager ask a page to refresh.
 */
package gk.mokerlib.paid.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract void onRefreshFragment();

}
