/*
 * Fragment counterpart of the activity base: one StatsSuperClass per fragment, fed by the
 * fragment's arguments and lifecycle.
 */
package com.config.statistics;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.config.statistics.model.StatisticsLevel;

/**
 * The StatsSuperClass is created at the start of onCreate, so subclasses may add statistics
 * from their own onCreate onwards.
 */
public class BaseStatsFragment extends Fragment {

    private StatsSuperClass superClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If getActivity returns null, the stats object works without a context and skips the
        // upcoming-screens preference check.
        superClass = new StatsSuperClass(getActivity());
        superClass.onCreate(getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Republishes the fragment's chain on every resume, so with several fragments the one
        // resumed last sets LastStats.
        super.onResume();
        if (superClass != null) {
            superClass.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (superClass != null) {
            superClass.onDestroy();
        }
    }

    public StatisticsLevel getStatisticsLevel(int levelId, String title) {
        return new StatisticsLevel(levelId, title);
    }

    public void addStatistics(StatisticsLevel level) {
        if (superClass != null) {
            superClass.addStatistics(level);
        }
    }

    public void setEnableOnDestroyMethod() {
        if (superClass != null) {
            superClass.setEnableOnDestroyMethod();
        }
    }
}
