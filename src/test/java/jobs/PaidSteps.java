/*
 * Test helpers for the paid flows: an OTP login through the app's login library against the local
 * backend, and taps on views found by their visible text. login starts the splash screen and waits
 * until it has started its next screen, then sends a code and verifies it. Each of these two calls
 * waits on the same one-slot result that the shared callback fills. find walks the view tree
 * depth-first and skips hidden branches. tap waits on find, climbs to a clickable ancestor and
 * clicks it, while later and dialog serve timed screens and dialogs.
 */
package jobs;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helper.callback.Response;
import com.login.LoginSdk;
import com.login.util.LoginNetworkManager;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;
import backend.LoginEndpoints;
import letest.ncertbooks.SplashActivity;
import testing.TestServer;

/** Steps of the paid jobs: the app's own OTP login through the server, and taps on what a user sees. */
final class PaidSteps {

    /**
     * Not instantiated; every member is static.
     */
    private PaidSteps() {
    }

    /** Starts the app from its launcher and logs in through generate-otp-for-login / validate-otp-for-login and returns the app's user id. */
    static String login(BackendServer server, String mobile) {
        // setup() runs the activity through create, start and resume; the wait then holds the
        // login calls back until the splash has started its follow-on screen.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestServer.waitUntil(() -> Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        // A one-element array lets the lambdas and the anonymous callback share a writable result;
        // null means no answer yet.
        String[] state = new String[1];
        LoginNetworkManager.sendVerificationCode(activity, mobile, "host_login_otp", callback(state));
        TestServer.waitUntil(() -> state[0] != null);
        // Cleared between the two calls, or the next wait would pass at once on the first call's
        // "ok".
        state[0] = null;
        // The code to verify comes from LoginEndpoints.otp for this number; the empty string and
        // "host_login_otp" are passed as they stand.
        LoginNetworkManager.verifyOtpCode(activity, mobile, LoginEndpoints.otp(server, mobile), "", "host_login_otp", callback(state));
        TestServer.waitUntil(() -> state[0] != null);
        // A failed call gives, for example, "login failed: <message>"; a wait that ends with no
        // answer gives "login null".
        if (!"ok".equals(state[0])) {
            throw new AssertionError("login " + state[0]);
        }
        return LoginSdk.getInstance().getUserId();
    }

    /**
     * Success writes "ok" and failure writes "failed: " plus the exception message, both into the
     * same slot the caller polls.
     */
    private static Response.Callback<String> callback(String[] state) {
        return new Response.Callback<String>() {
            @Override
            public void onSuccess(String message) {
                state[0] = "ok";
            }

            @Override
            public void onFailure(Exception e) {
                state[0] = "failed: " + e.getMessage();
            }
        };
    }

    /** Lets the given seconds pass on the screen (delayed posts run). */
    static void later(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The first shown view with this text (or the given id's view holding it). */
    static View find(View root, String text) {
        // Only this view's own visibility is checked, so an INVISIBLE or GONE view hides its whole
        // subtree from the search.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals needs the whole text to match exactly, so "Physics" does not match
        // "Physics Part I".
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in index order and the first match wins, so of two equal texts
            // the earlier one in the tree is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The window of the dialog last shown. */
    static View dialog() {
        // Needs a dialog to have been shown already.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void tap(Activity activity, String text) {
        // Searches the activity's whole decor view, toolbar included.
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text, or the nearest clickable view around it, as a finger would. */
    static void tap(View root, String text) {
        // The wait keeps no result, so the view is looked up again once its text has appeared.
        TestServer.waitUntil(() -> find(root, text) != null);
        View view = find(root, text);
        // Reached when the wait ended without a match; the error lists every visible text to show
        // what was on screen.
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in " + TestServer.visibleTexts(root));
        }
        // A text view inside a clickable row is usually not clickable itself, so the click goes to
        // the nearest clickable ancestor. The climb stops at the top View once its parent is no
        // longer a View.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestServer.waitUntil(() -> true);
    }
}
