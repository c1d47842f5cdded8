/*
 * Gives the job tests a way into the app as a launch intent would. Splash is built with the
 * intent, the main looper is advanced past Splash's delay, and the dashboard it started is taken
 * through TestServer.startNext. Also checks how a list lays out its rows and joins a screen's
 * visible texts.
 */
package jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;

import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.SplashActivity;
import testing.TestServer;

/** Steps the job tests share: the app opened from a launch intent, and what a screen shows. */
final class JobSteps {

    private JobSteps() {
    }

    /** Launches Splash with the intent a notification or link gives it and follows it to the dashboard. */
    static HomeDashboard launch(Intent intent) {
        TestServer.start();
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return toDashboard();
    }

    /** Splash, once started, opens the dashboard after 500 ms. */
    static HomeDashboard toDashboard() {
        // 600 ms passes the 500 ms delay with some margin, so the dashboard's start is queued
        // before startNext reads it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return TestServer.startNext(HomeDashboard.class);
    }

    static HomeDashboard launchWithPayload(String json) {
        return launch(new Intent().putExtra("json_data", json));
    }

    /** Whether the list runs down the screen: two rows or more start on it, one under another. */
    static boolean showsRowsDown(RecyclerView list) {
        int rows = 0;
        int bottom = Integer.MIN_VALUE;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getHeight() > 0 && row.getTop() >= bottom && row.getTop() < list.getHeight()) {
                rows++;
                bottom = row.getBottom();
            }
        }
        return rows >= 2;
    }

    /**
     * Joins with "|" so a caller can check for one text or for neighbouring texts in a single
     * string.
     */
    static String texts(Activity activity) {
        return String.join("|", TestServer.visibleTexts(activity.getWindow().getDecorView()));
    }
}
