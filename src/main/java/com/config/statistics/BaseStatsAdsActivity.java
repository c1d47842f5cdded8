/*
 * Activity base class that gives each screen its own StatsSuperClass and forwards lifecycle and
 * statistics calls to it.
 */
package com.config.statistics;

import android.os.Bundle;

import com.config.statistics.model.StatisticsLevel;
import com.midanix.AdsAppCompactActivity;

/**
 * The StatsSuperClass is created at the start of onCreate, so subclasses may add statistics
 * from their own onCreate onwards.
 */
public class BaseStatsAdsActivity extends AdsAppCompactActivity {

    private StatsSuperClass superClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // StatsSuperClass.onCreate copies whatever chain LastStats holds at this point as this
        // screen's parent chain.
        superClass = new StatsSuperClass(this);
        // A missing intent passes null extras.
        superClass.onCreate(getIntent() != null ? getIntent().getExtras() : null);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Runs after super.onResume and republishes this screen's chain when the screen comes back
        // to the front.
        super.onResume();
        if (superClass != null) {
            superClass.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only after setEnableOnDestroyMethod does this put LastStats back to the parent chain.
        if (superClass != null) {
            superClass.onDestroy();
        }
    }

    public StatisticsLevel getStatisticsLevel(int levelId, String title) {
        return new StatisticsLevel(levelId, title);
    }

    /**
     * Replaces this screen's own levels with the given one, whereas addStatistics appends to them.
     */
    public void addNewStatistics(StatisticsLevel level) {
        if (superClass != null) {
            superClass.addNewStatistics(level);
        }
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
