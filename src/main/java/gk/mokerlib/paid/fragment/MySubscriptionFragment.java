/*
 * Shows a two-tab pager for the user's subscriptions, with Package first and Mock Test second. The
 * pager and tabs are built directly in onCreateView, so each new view gets a fresh adapter with
 * fresh child fragments. onStart hands the view to the login helper on every start. No page
 * listener is registered, so pages are not asked to refresh when selected.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.ViewPagerAdapter;
import gk.mokerlib.paid.util.SupportUtil;

public class MySubscriptionFragment extends Fragment {

    private View view;
    private Activity activity;

    private void setupViewPager() {
        // The no-data view is hidden before the pager and tabs are attached.
        view.findViewById(R.id.ll_no_data).setVisibility(View.GONE);
        final ViewPager viewPager = view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_my_subscription, container, false);
        activity = getActivity();
        setupViewPager();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        SupportUtil.handleLoginView(getContext(), view);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager ties both pages to this fragment's lifecycle.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), 2);

        Fragment paidResultListFragmentActive = new MyPackageFragment();
        adapter.addFrag(paidResultListFragmentActive, "Package");

        Fragment paidResultListFragmentCompleted = new MyMockTestFragment();
        adapter.addFrag(paidResultListFragmentCompleted, "Mock Test");

        viewPager.setAdapter(adapter);
    }
}
