/*
 * Adds statistics tracking to MCQBaseFragment by forwarding calls to a StatsSuperClass. That
 * helper is created in onCreate from the activity and arguments and is driven by onResume and
 * onDestroy. Before onCreate the helper is null, so the adders do nothing and return this,
 * getStatistics returns null, and getStatisticsModel returns a new empty model. The adders and
 * setters return the fragment, so calls can be chained.
 */
package com.landelio.fragment;

import android.os.Bundle;

import com.config.statistics.StatsSuperClass;
import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;

public abstract class MCQBaseStatsFragment extends MCQBaseFragment {

    private StatsSuperClass superClass;

    public MCQBaseStatsFragment() {
    }

    public MCQBaseStatsFragment addNewStatistics(StatisticsLevel mStatisticsLevel) {
        if (null != superClass)
            superClass.addNewStatistics(mStatisticsLevel);
        return this;
    }

    public MCQBaseStatsFragment addStatistics(int levelId, String levelTitle) {
        // Builds a level from the id and title, adds it, then turns on the helper's onDestroy
        // handling in one chained call.
        return addStatistics(getStatisticsLevel(levelId, levelTitle)).setEnableOnDestroyMethod();
    }

    public MCQBaseStatsFragment addStatisticsContent(StatisticsLevel mStatisticsContent) {
        if (null != superClass)
            superClass.addStatisticsContent(mStatisticsContent);
        return this;
    }

    /**
     * Same as getStatistics(true), which keeps the helper's state.
     */
    public String getStatistics() {
        return getStatistics(true);
    }

    public StatisticsLevel getStatisticsLevel(int levelId, String levelTitle) {
        return new StatisticsLevel(levelId, levelTitle);
    }

    public StatisticsModel getStatisticsModel() {
        // Returns a fresh empty model when no helper exists, so callers never get null here.
        return null != superClass ? superClass.getStatisticsModel() : new StatisticsModel();
    }

    public String getStatisticsWithoutMaintainState(StatisticsLevel statisticsLevel, String strNewContent) {
        return null == superClass ? null : superClass.getStatisticsWithoutMaintainState(statisticsLevel, strNewContent);
    }

    public StatsSuperClass getSuperClass() {
        return superClass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper exists only from here on, so statistics calls made before onCreate have no
        // effect.
        this.superClass = new StatsSuperClass(getActivity());
        this.superClass.onCreate(getArguments());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != superClass)
            superClass.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != superClass)
            superClass.onResume();
    }

    /**
     * Chainable; it does nothing until onCreate has created the helper.
     */
    public MCQBaseStatsFragment setDisableOnResumeMethod() {
        if (null != superClass)
            superClass.setDisableOnResumeMethod();
        return this;
    }

    public MCQBaseStatsFragment setEnableOnDestroyMethod() {
        if (null != superClass)
            superClass.setEnableOnDestroyMethod();
        return this;
    }

    public String getStatistics(boolean maintainState) {
        return null == superClass ? null : superClass.getStatistics(maintainState);
    }

    public MCQBaseStatsFragment addStatistics(StatisticsLevel statisticsLevel) {
        if (null != superClass)
            superClass.addStatistics(statisticsLevel);
        return this;
    }

    public MCQBaseStatsFragment addStatistics(StatisticsLevel statisticsLevel, String strNewContent) {
        if (null != superClass)
            superClass.addStatistics(statisticsLevel, strNewContent);
        return this;
    }
}
