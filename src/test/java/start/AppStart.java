/*
 * Prints each screen from launch to dashboard instead of asserting. print first runs the main
 * looper's pending work, then writes the activity's class name and a title, every visible text,
 * and the rows of each shown list. rows counts the laid-out rows of shown lists, so the run can
 * wait until the dashboard has content. title takes the first toolbar title found depth-first and
 * falls back to the activity's title. The helpers are package-private statics, open to other code
 * in this package.
 */
package start;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.login.activity.LoginMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.SplashActivity;
import testing.TestServer;

/**
 * The start: runs the backend replacement with the shipped data, launches the app from its
 * launcher activity, skips login as a user can and follows it to the dashboard, printing each
 * screen. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        TestServer.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the started intent queued, so startNext below can still take it.
        TestServer.waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        print(splash);

        Activity login = TestServer.startNext(LoginMobileActivity.class);
        View skip = login.findViewById(com.config.R.id.btn_skip);
        View main = login.findViewById(com.config.R.id.layout_main);
        // Printed only after the main layout shows, so the output is the loaded form of the
        // screen.
        TestServer.waitUntil(() -> main.getVisibility() == View.VISIBLE);
        print(login);
        System.out.println("-- click: skip");
        skip.performClick();
        // The splash opens the dashboard once login ends; the dashboard selects its home tab after 800 ms.
        idle(1);

        Activity home = TestServer.startNext(HomeDashboard.class);
        idle(1);
        // Waits until some shown list has at least one laid-out row, meaning the dashboard's data
        // has arrived.
        TestServer.waitUntil(() -> rows(home.getWindow().getDecorView()) > 0);
        print(home);
    }

    /** Runs the main looper for the given seconds of app time (delayed posts included). */
    static void idle(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static int rows(View view) {
        // Counts laid-out child rows, not the adapter's items. A shown list is not searched
        // further, so lists nested in its rows are not counted.
        if (view instanceof RecyclerView && view.isShown()) {
            return ((RecyclerView) view).getChildCount();
        }
        int count = 0;
        // A hidden list falls through to this branch, but nothing under it is shown, so it adds 0.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += rows(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    static void print(Activity activity) {
        // Pending main-looper work runs first, so the printed texts reflect the latest state.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + "  title: " + title(root, activity));
        for (String text : TestServer.visibleTexts(root)) {
            System.out.println("   " + text);
        }
        printRows(root);
    }

    static CharSequence title(View view, Activity activity) {
        // The first toolbar wins even when hidden; if its title is null the search goes on to its
        // siblings.
        if (view instanceof Toolbar) {
            return ((Toolbar) view).getTitle();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Recursive calls pass null, so only the outermost call falls back to the
                // activity's title, for example when no toolbar exists.
                CharSequence title = title(((ViewGroup) view).getChildAt(i), null);
                if (title != null) {
                    return title;
                }
            }
        }
        return activity == null ? null : activity.getTitle();
    }

    static void printRows(View view) {
        // A shown list prints its rows and stops there; a hidden one goes to the group branch,
        // where nothing under it is shown or printed.
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                // Rows are numbered from 1, with each row's visible texts joined by " | ".
                System.out.println("   row " + (i + 1) + ": " + String.join(" | ", TestServer.visibleTexts(list.getChildAt(i))));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printRows(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
