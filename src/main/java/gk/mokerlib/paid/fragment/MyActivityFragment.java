/*
 * Hosts a three-tab pager of result lists for the signed-in user. onCreateView only inflates the
 * layout. The pager, its adapter and the tab strip are built on the first onResume after each
 * inflation, guarded by isLoaded. When a tab is selected, the page at that position is asked to
 * refresh if it extends BaseFragment, so a page can wait to load until it is shown. onStart hands
 * the view to the login helper on every start.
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

public class MyActivityFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private View view;
    private Activity activity;
    /**
     * Reset to false in onCreateView so that a recreated view gets a fresh pager. It is set to
     * true after the first init.
     */
    private boolean isLoaded = false;
    /**
     * Created in setupViewPager(ViewPager). It stays null until the first onResume, and
     * onPageSelected reads it.
     */
    ViewPagerAdapter adapter;

    private void init() {
        if (view == null) return;

        setupViewPager();
    }

    private void setupViewPager() {
        // If any of the three views is absent, setup is skipped and the adapter stays null.
        if (view.findViewById(R.id.ll_no_data)==null
                || view.findViewById(R.id.viewpager) ==null
                || view.findViewById(R.id.tabs) == null
        ) return;

        view.findViewById(R.id.ll_no_data).setVisibility(View.GONE);
        final ViewPager viewPager = view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // The fragment itself listens, so tab changes reach onPageSelected.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_my_act, container, false);
        isLoaded = false;
        activity = getActivity();
        if (view.findViewById(R.id.ll_no_data)!=null)view.findViewById(R.id.ll_no_data).setVisibility(View.GONE);
        return view;
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int pos) {

        // Positions follow the order of addFrag calls: 0 is Global, 1 is Resume Test and 2 is
        // Practice Result.
        Fragment adapterFragment = adapter.getItem(pos);

        if (adapterFragment != null) {
            // Pages that do not extend BaseFragment are left alone.
            if (adapterFragment instanceof BaseFragment) {
                ((BaseFragment) adapterFragment).onRefreshFragment();
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onRefreshFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the pager once per view; later resumes keep the existing adapter and child fragments.
        if (!isLoaded) {
            init();
            isLoaded = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, unlike the pager setup, which runs once per view.
        SupportUtil.handleLoginView(getContext(), view);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The order of the addFrag calls below fixes the tab positions that onPageSelected
        // receives.
        adapter = new ViewPagerAdapter(getChildFragmentManager(), 3);
        // args marks the Resume Test list with type true and should_load true. The bundle below
        // sets type false for Practice Result.
        Bundle args = new Bundle();
        args.putBoolean("type", true);
        args.putBoolean("should_load", true);


        Bundle bundle = new Bundle();
        bundle.putBoolean("type", false);

        Fragment paidResultListFragmentActive = new MyMockTestFragment();
        // The Global page receives this fragment's own arguments, so a parent_ids value given here
        // reaches MyMockTestFragment.
        paidResultListFragmentActive.setArguments(this.getArguments());
        adapter.addFrag(paidResultListFragmentActive, "Global");

        Fragment paidResultListFragment = new PaidResultListFragment();
        adapter.addFrag(paidResultListFragment, "Resume Test");
        paidResultListFragment.setArguments(args);


        Fragment paidResultListFragmentComp = new PaidResultListFragment();
        adapter.addFrag(paidResultListFragmentComp, "Practice Result");
        paidResultListFragmentComp.setArguments(bundle);

        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps the other two alive beside the current one, so
        // their loaded lists survive tab switches.
        viewPager.setOffscreenPageLimit(3);
    }
}
