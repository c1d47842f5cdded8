/*
 * Keeps fragments and titles in parallel lists filled by addFrag, so index i of each always
 * belongs to the same page. getItemPosition reports POSITION_NONE for a fragment no longer in the
 * list. After notifyDataSetChanged, the pager then drops that stale page.
 */
package gk.mokerlib.paid.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their titles; getItem gives back the stored instance.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public ViewPagerAdapter(FragmentManager manager, int expectedCount) {
        // Only the visible page is moved to resumed; the others stay started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragments = new ArrayList<>(expectedCount);
        titles = new ArrayList<>(expectedCount);
    }

    public void addFrag(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Drops every page so the caller can add the new ones.
     */
    public void refreshDataSet(int count) {
        // Both lists are cleared together so they stay aligned. After adding the new pages, call
        // notifyDataSetChanged.
        fragments.clear();
        titles.clear();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
