/*
 * Builds a tabbed pager of up to three child fragments, chosen by the running app's package name.
 * newInstance stores a bookmark flag and a category id as arguments, onCreate reads them back, and
 * onCreateView fills the ViewPager and links the TabLayout to it. The "Latest" page is always
 * added, "Categories" only when showCategoriesTab allows it, and "Quotes" only when both checks
 * allow it.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import base.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

import neet.ug.latest.R;

public class UpdatesFragment extends BaseFragment2 {
    private FragmentActivity activity;
    private int bookmarkFlag;
    private String categoryId;

    // Apps listed here show only the "Latest" tab
    private boolean showCategoriesTab() {
        // Without an activity no package name can be read, so the method falls through to true.
        if (getActivity() != null) {
            switch (getActivity().getPackageName()) {
                case "tenth.class.cbse":
                case "fifth.class.cbse":
                case "jee.iit.latest":
                case "ntse.imo.kvpy":
                case "eight.class.cbse":
                case "cbse.seventh.class":
                case "cbse.six.class":
                case "third.class.cbse":
                case "cbse.eleven.latest":
                case "neet.ug.latest":
                case "nine.class.cbse":
                case "fourth.class.cbse":
                case "eleven.twelve.class.cbse":
                    return false;

            }
        }
        return true;
    }

    // Apps listed here get no "Quotes" tab
    private boolean showQuotesTab() {
        // As above, a missing activity makes the method return true.
        if (getActivity() != null) {
            switch (getActivity().getPackageName()) {
                case "icse.isc":
                case "gujarat.board.textbook":
                case "punjabboard.books":
                case "bihar.board.textbooks":
                    return false;

            }
        }
        return true;
    }

    private class TabAdapter extends FragmentStatePagerAdapter {
        /**
         * addFrag fills both lists in step, so index i of each describes the same page. The
         * capacity of 3 matches the most tabs setupViewPager adds.
         */
        private final List<Fragment> fragments = new ArrayList<>(3);
        private final List<String> titles = new ArrayList<>(3);

        TabAdapter(FragmentManager manager) {
            // The second argument, 1, is passed as is to the FragmentStatePagerAdapter base class.
            super(manager, 1);
        }

        void addFrag(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            // Equals the number of addFrag calls, which is 1 to 3 here.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    /**
     * The keys "isbookmark" and "cat_id" must match the ones onCreate reads.
     */
    public static UpdatesFragment newInstance(int isBookMarked, String cat_id) {

        UpdatesFragment fragment = new UpdatesFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("isbookmark", isBookMarked);
        arguments.putString("cat_id", cat_id);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void setupViewPager(ViewPager viewPager) {
        // With no activity, no adapter is set and the pager shows no pages.
        if (activity != null) {
            // The child fragment manager ties the pages to this fragment rather than to the
            // activity.
            TabAdapter adapter = new TabAdapter(getChildFragmentManager());
            Fragment latestFragment = new DailyUpdatesFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("isbookmark", bookmarkFlag);
            arguments.putString("cat_id", categoryId);
            // The same Bundle instance is given to both DailyUpdatesFragment and CategoriesFragment.
            latestFragment.setArguments(arguments);
            adapter.addFrag(latestFragment, "Latest");
            // Quotes is nested inside this check, so an app without Categories never gets Quotes.
            // For example, "neet.ug.latest" gets only Latest, "icse.isc" gets Latest and
            // Categories, and an unlisted package gets all three.
            if (showCategoriesTab()) {
                Fragment fragment = new CategoriesFragment();
                fragment.setArguments(arguments);
                adapter.addFrag(fragment, "Categories");
                if (showQuotesTab())
                    adapter.addFrag(new QuotesFragment(), "Quotes");
            }
            viewPager.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bookmarkFlag stays 0 and categoryId stays null, and both are passed
        // on to the child pages as they are.
        if (getArguments() != null) {
            bookmarkFlag = getArguments().getInt("isbookmark");
            categoryId = getArguments().getString("cat_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_ncert_updates, container, false);
        // Must be set before setupTabs, because setupViewPager checks it.
        activity = getActivity();
        setupTabs(view);
        return view;
    }

    private void setupTabs(View view) {
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // Linking after setAdapter lets the tabs take their titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}
