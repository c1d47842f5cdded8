/*
 * Contract for screens that expose statistics. Its methods mirror the public API of
 * StatsSuperClass, so an implementer can forward each call to the instance that getSuperClass
 * returns.
 */
package com.config.statistics.util;

import com.config.statistics.StatsSuperClass;
import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;

public interface StatsInterface {

    void addNewStatistics(StatisticsLevel level);

    void addStatistics(StatisticsLevel level);

    void addStatisticsContent(StatisticsLevel level);

    void addStatistics(StatisticsLevel level, String keyEvent);

    void disableStatsInUpcomingActivities(boolean disable);

    /**
     * No-argument form; unlike getStatistics(boolean), it leaves the choice to publish the chain
     * to the implementer.
     */
    String getStatistics();

    String getStatistics(boolean maintainState);

    /**
     * Factory for a level from an id and a title.
     */
    StatisticsLevel getStatisticsLevel(int level, String title);

    StatisticsModel getStatisticsModel();

    String getStatisticsWithoutMaintainState(StatisticsLevel level, String keyEvent);

    StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel level, String keyEvent);

    StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel level, String keyEvent, StatisticsLevel... levels);

    void setDisableOnResumeMethod();

    void setEnableOnDestroyMethod();

    StatsSuperClass getSuperClass();
}
