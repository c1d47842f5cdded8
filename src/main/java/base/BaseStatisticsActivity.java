/*
 * Activity base whose subclasses read and add StatisticsLevel entries through one AppStatistics
 * object that is tied to the activity's lifecycle.
 */
package base;

import android.os.Bundle;

import com.config.statistics.AppStatistics;
import com.config.statistics.model.StatisticsLevel;
import com.midanix.AdsAppCompactActivity;
import com.pelvivik.analytics.AppAnalytics;

import letest.ncertbooks.AppComponent;

/**
 * Base of the screens that record view statistics: an AppStatistics bound to this activity's
 * lifecycle, plus the app's analytics.
 */
public class BaseStatisticsActivity extends AdsAppCompactActivity {

    /**
     * There is one instance per activity, created along with the activity and registered in
     * onCreate.
     */
    private final AppStatistics appStatistics = new AppStatistics();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is registered after super.onCreate and is given the saved state.
        appStatistics.registerLifecycle(this, savedInstanceState);
    }

    /**
     * Analytics come from the app-wide AppComponent, not from this activity's context.
     */
    public AppAnalytics getAnalytics() {
        return AppComponent.getInstance().getAnalytics();
    }

    public StatisticsLevel getStatisticsLevel(int id, String title) {
        return appStatistics.getStatisticsLevel(id, title);
    }

    public void addNewStatistics(StatisticsLevel level) {
        appStatistics.addNewStatistics(level);
    }

    public void setEnableOnDestroyMethod() {
        appStatistics.setEnableOnDestroyMethod();
    }
}
