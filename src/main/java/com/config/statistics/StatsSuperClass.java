/*
 * Tracks a screen's statistics as its parent levels, copied from LastStats in onCreate, followed
 * by its own levels, which getChain joins in that order. Adding a level, onResume and
 * getStatistics(true) publish the joined chain to LastStats, and onDestroy can put the parent
 * chain back. Only adding is gated by isEnabled; reading and serializing always work.
 */
package com.config.statistics;

import android.content.Context;
import android.os.Bundle;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Statistics of one screen: the chain it was opened from (taken at onCreate) plus its own levels.
 * The screen's chain is published as the current one when levels are added and on resume; on
 * destroy its own levels are dropped again when setEnableOnDestroyMethod was called.
 */
public class StatsSuperClass {

    private final Context context;
    /**
     * Snapshot of LastStats taken at onCreate; it stays fixed after that.
     */
    private final List<StatisticsLevel> parentLevels = new ArrayList<>();
    private final List<StatisticsLevel> levels = new ArrayList<>();
    /**
     * Each switch can only be flipped once, and nothing here flips it back.
     */
    private boolean isOnResumeEnabled = true;
    private boolean isOnDestroyEnabled = false;

    public StatsSuperClass(Context context) {
        this.context = context;
    }

    /**
     * Must run before levels are added, otherwise chains are built with no parent levels.
     */
    public void onCreate(Bundle bundle) {
        parentLevels.clear();
        parentLevels.addAll(LastStats.getLevels());
    }

    public void onResume() {
        // Skipped while this screen has added no levels, so such a screen never overwrites the
        // chain left by others.
        if (isOnResumeEnabled && !levels.isEmpty()) {
            LastStats.setLevels(getChain());
        }
    }

    public void onDestroy() {
        if (isOnDestroyEnabled) {
            // Example: parent [A] and own [B] leave LastStats at [A] after destroy.
            LastStats.setLevels(parentLevels);
        }
    }

    private boolean isEnabled() {
        ConfigManager manager = ConfigManager.getInstance();
        // Needs a ConfigManager instance with statistics on; without a context, the
        // upcoming-screens preference is not consulted.
        return manager != null && manager.isEnableStatistics()
                && (context == null || ConfigPreferences.isEnableStatsInUpcomingActivities(context));
    }

    private List<StatisticsLevel> getChain() {
        // Builds a fresh list on every call, so callers may extend it without touching this
        // screen's state.
        List<StatisticsLevel> chain = new ArrayList<>(parentLevels);
        chain.addAll(levels);
        return chain;
    }

    public void addNewStatistics(StatisticsLevel level) {
        if (isEnabled() && level != null) {
            // Example: parent [A] and own [B, C]; addNewStatistics(D) makes own [D] and publishes
            // [A, D], whereas addStatistics(D) would publish [A, B, C, D].
            levels.clear();
            levels.add(level);
            LastStats.setLevels(getChain());
        }
    }

    public void addStatistics(StatisticsLevel level) {
        if (isEnabled() && level != null) {
            levels.add(level);
            LastStats.setLevels(getChain());
        }
    }

    /**
     * Same effect as addStatistics(level).
     */
    public void addStatisticsContent(StatisticsLevel level) {
        addStatistics(level);
    }

    /**
     * Same effect as addStatistics(level).
     */
    public void addStatistics(StatisticsLevel level, String keyEvent) {
        addStatistics(level);
    }

    public void disableStatsInUpcomingActivities(boolean disable) {
        if (context != null) {
            // Stored inverted in shared preferences, so it affects every screen, this one's next
            // isEnabled check included.
            ConfigPreferences.setEnableStatsInUpcomingActivities(context, !disable);
        }
    }

    public String getStatistics(boolean maintainState) {
        if (maintainState) {
            LastStats.setLevels(getChain());
        }
        // Serializes with ConfigManager's shared Gson, even while statistics are disabled.
        return ConfigManager.getGson().toJson(getStatisticsModel());
    }

    public StatisticsModel getStatisticsModel() {
        return new StatisticsModel(getChain());
    }

    public String getStatisticsWithoutMaintainState(StatisticsLevel level, String keyEvent) {
        return ConfigManager.getGson().toJson(getStatisticsWithoutMaintainStateModel(level, keyEvent));
    }

    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel level, String keyEvent) {
        return getStatisticsWithoutMaintainStateModel(level, keyEvent, new StatisticsLevel[0]);
    }

    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel level, String keyEvent, StatisticsLevel... more) {
        // Example: chain [A, B], level C and more [D, E] give [A, B, C, D, E]; a null level is
        // skipped, and neither LastStats nor the own levels change.
        List<StatisticsLevel> chain = getChain();
        if (level != null) {
            chain.add(level);
        }
        if (more != null) {
            chain.addAll(Arrays.asList(more));
        }
        return new StatisticsModel(chain);
    }

    public void setDisableOnResumeMethod() {
        isOnResumeEnabled = false;
    }

    public void setEnableOnDestroyMethod() {
        isOnDestroyEnabled = true;
    }
}
