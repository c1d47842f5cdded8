/*
 * Builds one pager page per ClassModel and keeps each page's fragment and tab title in two
 * parallel lists. setClassTabs clears both lists, picks a fragment kind and its arguments for each
 * model, and appends through addFrag. The pager then reads both lists by the same index. Position
 * n is therefore always the nth fragment with the nth title.
 */
package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.fragments.ClassesListFragment;
import app.fragments.ClassesListFragment2;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.model.ClassModel;

public class ClassPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ClassPagerAdapter(FragmentManager fm) {
        // Behavior flag 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only the
        // visible page reaches the resumed state.
        super(fm, 1);
    }

    /**
     * A null bundle is replaced by an empty one on the first pass and reused after that. Each
     * model gets its own clone, so keys put for one tab never show up in another tab's arguments.
     */
    public void setClassTabs(List<ClassModel> classes, int testPaperMode, Bundle bundle) {
        clearFragments();
        for (ClassModel model : classes) {
            if(bundle==null)
                bundle = new Bundle();
            Bundle args = (Bundle) bundle.clone();

            Fragment fragment;
            // Type 50 takes precedence. The id/mode branch is checked only for other types, and
            // every remaining model gets ClassesListFragment2.
            if (model.getType() == 50) {
                fragment = HomeDashboard.newHomeFragment();
                args.putInt("langids", model.getId());
                args.putInt("type", model.getType());
                args.putString("tab_selected", model.getTitle());
                args.putString("tag_download", ClassesActivity.tagDownload);
                fragment.setArguments(args);
            } else if (testPaperMode == 15 || model.getId() == 24776) {
                fragment = new ClassesListFragment();
                args.putInt("cat_id", model.getId());
                args.putString("tab_selected", "ENGLISH");
                args.putBoolean("is_sub_category", true);
                fragment.setArguments(args);
            } else {
                fragment = new ClassesListFragment2();
                args.putInt("langids", model.getId());
                args.putString("tab_selected", model.getTitle());
                args.putString("host_type", "translater_host");
                fragment.setArguments(args);
            }
            addFrag(fragment, model.getTitle());
        }
    }

    public void addFrag(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void clearFragments() {
        fragments.clear();
        titles.clear();
    }

    @Override
    public int getCount() {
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
