/*
 * A lazily created singleton whose one action writes the opened category's id and name to the
 * debug log under "PaidAnalytics". Creation is synchronized so two threads cannot make two
 * instances.
 */
package gk.mokerlib.paid.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Records which category (package or test) the user opened.
 */
public class AnalyticsUtil {

    private static AnalyticsUtil instance;

    private AnalyticsUtil() {
    }

    public static synchronized AnalyticsUtil get(Context context) {
        if (instance == null) {
            instance = new AnalyticsUtil();
        }
        return instance;
    }

    public void setCategoryEvent(String id, String name) {
        Log.d("PaidAnalytics", "category " + id + " : " + name);
    }
}
