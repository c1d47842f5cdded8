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
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return TestServer.startNext(HomeDashboard.class);
    }

    static HomeDashboard launchWithPayload(String json) {
        return launch(new Intent().putExtra("json_data", json));
    }

    /** Whether the list runs down the screen, its first two rows shown at once, one under the other. */
    static boolean showsRowsDown(RecyclerView list) {
        View first = list.getLayoutManager().findViewByPosition(0);
        View second = list.getLayoutManager().findViewByPosition(1);
        return first != null && second != null && second.getTop() >= first.getBottom() && second.getTop() < list.getHeight();
    }

    static String texts(Activity activity) {
        return String.join("|", TestServer.visibleTexts(activity.getWindow().getDecorView()));
    }
}
