/*
 * Ties statistics collection to an Android lifecycle: registration stores the context and saved
 * state and subscribes as an observer. On create a StatsSuperClass is built from them, and resume
 * and destroy events are forwarded to it. Every StatsInterface call is passed to that object, so
 * nothing is recorded until it exists. Register before relying on any statistics call.
 */
package com.config.statistics;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.config.statistics.util.StatsInterface;
import com.helper.util.Logger;

/**
 * Stays inert when the saved state is null, because onCreate then never builds the delegate.
 */
public class AppStatistics implements StatsInterface, DefaultLifecycleObserver {
    /**
     * Null until onCreate runs with a non-null bundle; every method below checks it.
     */
    private StatsSuperClass superClass;
    /**
     * Holds the registering context, often an activity, for as long as this object is kept.
     */
    private Context context;
    private Bundle bundle;

    /**
     * Регистрирует жизненный цикл {@link AppStatistics} для {@link AppCompatActivity}<br>
     * На момент создания активити создает объект {@link StatsSuperClass}, если bundle не null
     *
     * @param activity {@link AppCompatActivity}
     * @param bundle   {@link Bundle}
     */
    public void registerLifecycle(AppCompatActivity activity, Bundle bundle) {
        registerLifecycle(activity.getLifecycle(), activity, bundle);
    }

    /**
     * ~ {@link #registerLifecycle(AppCompatActivity, Bundle)}
     */
    public void registerLifecycle(Lifecycle lifecycle, Context context, Bundle savedInstanceState) {
        // The context is needed later to build the delegate, so a null one fails at once, logging
        // first and then throwing.
        if (context != null) {
            this.context = context;
            this.bundle = savedInstanceState;
            // The lifecycle replays events up to its current state, so registering after the
            // owner's create still triggers onCreate here.
            lifecycle.addObserver(this);
        } else {
            Logger.logIntegration("AppStatistics", "registerLifecycle(Context == null)");
            throw new RuntimeException("registerLifecycle(Context == null)");
        }
    }


    @Override
    public void addNewStatistics(StatisticsLevel level) {
        // Like the other add and setter calls, this is silently dropped while there is no
        // delegate.
        if (superClass != null) {
            superClass.addNewStatistics(level);
        }
    }

    @Override
    public void addStatistics(StatisticsLevel level) {
        if (superClass != null) {
            superClass.addStatistics(level);
        }
    }

    @Override
    public void addStatisticsContent(StatisticsLevel level) {
        if (superClass != null) {
            superClass.addStatisticsContent(level);
        }
    }

    @Override
    public void addStatistics(StatisticsLevel level, String keyEvent) {
        if (superClass != null) {
            superClass.addStatistics(level, keyEvent);
        }
    }

    @Override
    public void disableStatsInUpcomingActivities(boolean uniqueId) {
        if (superClass != null) {
            superClass.disableStatsInUpcomingActivities(uniqueId);
        }
    }

    @Override
    public String getStatistics() {
        // The no-argument form maintains state by default.
        return getStatistics(true);
    }

    @Override
    public StatisticsLevel getStatisticsLevel(int level, String enterMessage) {
        // Only builds a value and needs no delegate, so it works even when statistics are off.
        return new StatisticsLevel(level, enterMessage);
    }

    @Override
    public StatisticsModel getStatisticsModel() {
        // Without a delegate this returns a fresh empty model, not null, unlike the getters below.
        return superClass != null ? superClass.getStatisticsModel() : new StatisticsModel();
    }

    @Override
    public String getStatistics(boolean maintainState) {
        // Returns null whenever statistics were never set up.
        return superClass == null ? null : superClass.getStatistics(maintainState);
    }

    @Override
    public String getStatisticsWithoutMaintainState(StatisticsLevel level, String keyEvent) {
        return superClass == null ? null : superClass.getStatisticsWithoutMaintainState(level, keyEvent);
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel level, String keyEvent) {
        return superClass == null ? null : superClass.getStatisticsWithoutMaintainStateModel(level, keyEvent);
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel level, String keyEvent, StatisticsLevel... arg) {
        return superClass == null ? null : superClass.getStatisticsWithoutMaintainStateModel(level, keyEvent, arg);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        // A first launch with no saved state leaves the delegate null, so all later calls do
        // nothing.
        if (bundle != null) {
            superClass = new StatsSuperClass(context);
            superClass.onCreate(bundle);
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        if (superClass != null) {
            this.superClass.onResume();
        }
    }

    @Override
    public void setDisableOnResumeMethod() {
        if (superClass != null) this.superClass.setDisableOnResumeMethod();
    }

    @Override
    public void setEnableOnDestroyMethod() {
        if (superClass != null) this.superClass.setEnableOnDestroyMethod();
    }

    /**
     * May return null; callers must check.
     */
    @Override
    public StatsSuperClass getSuperClass() {
        return superClass;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        if (superClass != null) {
            // The delegate is not cleared here, so calls after destroy still reach it.
            superClass.onDestroy();
        }
    }
}
