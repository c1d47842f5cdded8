/*
 * Declares two marker annotations with no members for analytics string arguments; source retention
 * means they never reach compiled classes.
 */
package com.pelvivik.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the string values an analytics call takes. */
public interface AnalyticsKeys {

    @Retention(RetentionPolicy.SOURCE)
    @interface ViewType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface TabType {
    }
}
