package start;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import letest.ncertbooks.SplashActivity;
import testing.TestServer;

/**
 * The start: runs the backend replacement with the shipped data, launches the app from its
 * launcher activity and follows it to the dashboard, printing each screen. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        TestServer.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.waitUntil(() -> false);
        print(splash);
        System.out.println("next: " + Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    static void print(Activity activity) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getName() + " title=" + activity.getTitle());
        for (String text : TestServer.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}
