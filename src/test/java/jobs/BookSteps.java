/*
 * Helpers that let the job tests walk screens as a user would. next takes intents off the
 * application's started queue until one targets the wanted class, then builds that activity
 * through setup. waitFor polls listed, which checks the visible text and, if the text is absent,
 * scrolls every list one row further on each step. tap finds the visible TextView with exactly
 * that text and climbs to its nearest clickable ancestor. Each action idles the main looper so
 * posted work lands before the next check.
 */
package jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import testing.TestServer;

/** Steps the book jobs take: open what the app asked for, wait for a text, tap a row. */
final class BookSteps {

    private BookSteps() {
    }

    /** Builds the activity the app last asked for (skipping others), keeping its controller. */
    static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent next;
        do {
            // Each call removes one intent from the queue, so intents for other classes that were
            // started earlier are dropped, not kept for later calls.
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !type.getName().equals(next.getComponent().getClassName()));
        if (next == null) {
            throw new AssertionError("not started: " + type.getName());
        }
        // setup takes the activity to resumed and visible, so callers can later drive the
        // controller through pause, stop and restart.
        return Robolectric.buildActivity(type, next).setup();
    }

    static boolean shows(Activity activity, String text) {
        return TestServer.visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Whether a row with the text is listed: swipes the lists row by row. */
    static boolean listed(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // The text is checked before each scroll, so a row first brought into view by the twelfth
        // scroll is never checked here.
        for (int step = 0; step < 12; step++) {
            if (shows(activity, text)) {
                return true;
            }
            // Stops early once no list has a row at this step; with 3 rows, step 3 returns false.
            if (!swipe(root, step)) {
                return false;
            }
            // Lets the list lay out the row it scrolled to before the text is checked again.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return false;
    }

    static void waitFor(Activity activity, String text) {
        if (!TestServer.waitUntil(() -> listed(activity, text))) {
            throw new AssertionError("'" + text + "' not shown in " + TestServer.visibleTexts(activity.getWindow().getDecorView()));
        }
    }

    /** Taps the nearest clickable view around the visible text, as a finger would. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs through the parents until one has a click listener, and reaching the root without
        // one ends in the AssertionError below.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap at " + text);
        }
        view.performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static boolean swipe(View view, int step) {
        // The scroll target is clamped to the last row; with 5 rows, step 7 scrolls to row 4 and
        // reports false. A hidden list, or one with no adapter, is not scrolled, but its children
        // are still searched.
        if (view.getVisibility() == View.VISIBLE && view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            int count = ((RecyclerView) view).getAdapter().getItemCount();
            ((RecyclerView) view).scrollToPosition(Math.min(step, Math.max(0, count - 1)));
            return step < count;
        }
        // True if any list below still had a row at this step.
        boolean more = false;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                more |= swipe(((ViewGroup) view).getChildAt(i), step);
            }
        }
        return more;
    }

    static View find(View view, String text) {
        // An invisible or gone view hides its whole subtree, so only text a user could see is
        // matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the full text, exact and case-sensitive, and the first hit in
        // depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
