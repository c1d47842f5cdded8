/*
 * Drives the app's mobile OTP login, the profile screen and the preference screen under
 * Robolectric against an in-process test server, then checks what the server recorded. Before each
 * test, startApp seeds the login settings, runs the splash screen and logs out, so every test
 * begins logged out with an empty queue of started activities. Screens are then opened with
 * launch, which takes the queued intent the app started and keeps the controller in LAUNCHED so
 * that closeScreens can tear it down. The server's shared data object is read only while holding
 * its lock.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.login.activity.LoginMobileActivity;
import com.otpview.OTPTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import java.util.List;

import backend.BackendServer;
import backend.LoginEndpoints;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.SplashActivity;
import letest.ncertbooks.activity.UserPreferenceActivity;
import letest.ncertbooks.activity.UserProfileActivity;
import letest.ncertbooks.utils.UserPreferenceManager;
import testing.TestServer;

import static com.config.R.id.btn_progress;
import static com.config.R.id.et_mobile;
import static com.config.R.id.tv_title;

/** Mobile OTP login with its detail steps, the profile and the preferences. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * Started anew for each test; its data object is also written by the app's requests, so every
     * read or write here synchronizes on it.
     */
    private BackendServer server;

    /**
     * The settings are seeded before SplashActivity is built, so any request made during the
     * splash already finds them.
     */
    @Before
    public void startApp() {
        server = TestServer.start();
        synchronized (server.data) {
            // The login flow settings (json_data_store 1) as the app's default has them, unless seeded.
            if (!server.data.has("json_data_store")) {
                server.data.add("json_data_store", new JsonObject());
            }
            JsonObject store = server.data.getAsJsonObject("json_data_store");
            // The entry is added only when missing, so a value a test seeded earlier is kept.
            if (!store.has("1")) {
                // The app's own default login JSON, taken from a string resource, is parsed and
                // stored as entry "1".
                store.add("1", JsonParser.parseString(RuntimeEnvironment.getApplication().getString(com.config.R.string.login_default_request_json)));
            }
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        // peekNextStartedActivity only looks at the queue, so the wait ends once the splash has
        // started its next screen, without consuming that intent.
        TestServer.waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Logging out here keeps a login from the splash or an earlier test out of this test.
        McqApplication.getInstance().getLoginSdk().logout();
        // Clears the splash's intents so that launch matches only intents started by the test's
        // own taps.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void preferencesThenOtpLoginThenProfileEdit() {
        // The profile is started through its own open method, and launch then builds it from the
        // intent that call queued.
        UserProfileActivity.open(RuntimeEnvironment.getApplication(), false, true);
        ActivityController<UserProfileActivity> profile = launch(UserProfileActivity.class);
        // A logged-out profile shows the sign-in prompt instead of a user name.
        assertTrue(texts(profile.get()).contains("Login or Sign up"));

        // Preferences before login: saved on the device only
        profile.get().findViewById(neet.ug.latest.R.id.iv_edit_preferences).performClick();
        Activity prefs = launch(UserPreferenceActivity.class).get();
        // The preference rows arrive from the server, so the test waits for the row before tapping
        // it.
        TestServer.waitUntil(() -> texts(prefs).contains("Class 11 Biology"));
        click(prefs, "Class 11 Biology");
        prefs.findViewById(neet.ug.latest.R.id.btn_save).performClick();
        // Saving finishes the screen; the test waits for that before going on.
        TestServer.waitUntil(prefs::isFinishing);

        profile.get().findViewById(neet.ug.latest.R.id.btn_profile_switch).performClick();
        LoginMobileActivity login = launch(LoginMobileActivity.class).get();
        TestServer.waitUntil(() -> texts(login).contains("Get the code"));
        // requestOtp returns the code the server issued. The wrong code is "0000", or "1111" when
        // the issued code is "0000", so it never matches.
        String otp = requestOtp(login, "9876543210");

        // A wrong code is refused, the right one logs in
        enterOtp(login, otp.equals("0000") ? "1111" : "0000");
        // Both the toast and the unchanged title show that the refused code kept the user on the
        // verification step.
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter verification code", text(login, tv_title));
        enterOtp(login, otp);
        assertEquals("Enter your name", text(login, tv_title));

        ((EditText) login.findViewById(com.config.R.id.et_name)).setText("Asha Rao");
        login.findViewById(btn_progress).performClick();
        // The details step follows only after the server accepts the name, so the test waits for
        // its title.
        TestServer.waitUntil(() -> "Enter your details".equals(text(login, tv_title)));
        // The email comes from the account picker
        Intent picker = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
        // The account picker's result is delivered by hand. Its account-name extra becomes the
        // email, and the state spinner is then set to position 3.
        Shadows.shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "asha@example.com"));
        ((Spinner) login.findViewById(com.config.R.id.sp_state)).setSelection(3);
        login.findViewById(btn_progress).performClick();
        TestServer.waitUntil(() -> texts(login).contains("JEE Main"));
        // The exam list shows its prompt before an exam is chosen.
        assertTrue(texts(login).contains("Please select an exam"));
        click(login, "NEET UG");
        login.findViewById(btn_progress).performClick();
        TestServer.waitUntil(login::isFinishing);

        // user() returns a deep copy, so the following reads work on a snapshot outside the lock.
        JsonObject user = user("9876543210");
        assertEquals("Asha Rao", user.get("name").getAsString());
        assertEquals("asha@example.com", user.get("email").getAsString());
        // Spinner position 3 is stored as state 3 as is. The edit screen later shows that number
        // by name and stores a picked list position the same way.
        assertEquals(3, user.get("state").getAsInt());
        // firebase_id is the key of this user's arrays in both preference stores read below.
        String firebaseId = user.get("firebase_id").getAsString();
        synchronized (server.data) {
            // Reads hold the data lock because the app's requests may still be writing to the same
            // object.
            assertEquals(501, server.data.getAsJsonObject("login_user_preferences").getAsJsonArray(firebaseId).get(0).getAsJsonObject().get("id").getAsInt());
            // the device's preferences were synced once logged in
            assertEquals(511, server.data.getAsJsonObject("user_preferences").getAsJsonArray(firebaseId).get(0).getAsJsonObject().get("category_id").getAsInt());
        }

        // Back on the profile: the user, and the edit screen saving through update-user-profile
        profile.pause().stop().restart().start().resume();
        // Running the main looper's posted work lets the restarted profile rebind to the logged-in
        // user before it is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Asha Rao", text(profile.get(), neet.ug.latest.R.id.tv_user_name));
        RecyclerView preferences = profile.get().findViewById(neet.ug.latest.R.id.recycler_view);
        assertEquals(1, preferences.getAdapter().getItemCount());
        // The checks cover layout as well as data: the list must be shown and have height, not
        // only hold one item.
        assertTrue(preferences.isShown() && preferences.getHeight() > 0);
        profile.get().findViewById(neet.ug.latest.R.id.btn_profile_edit).performClick();
        Activity edit = launch(UserProfileActivity.class).get();
        // The edit screen is filled in from the logged-in user, starting with the mobile number.
        assertEquals("9876543210", text(edit, et_mobile));
        // the state shows by name and is changed by picking from the login flow's list
        assertEquals("Assam", text(edit, neet.ug.latest.R.id.et_state));
        edit.findViewById(neet.ug.latest.R.id.et_state).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        // List position 4 in the state dialog shows Bihar and is later saved as state 4, the same
        // numbering that spinner position 3 used.
        assertEquals("Bihar", text(edit, neet.ug.latest.R.id.et_state));
        ((EditText) edit.findViewById(neet.ug.latest.R.id.et_name)).setText("Asha R. Rao");
        edit.findViewById(neet.ug.latest.R.id.btn_profile_edit).performClick();
        // The edit screen finishes once the update request is done, so the server values below are
        // read only after that.
        TestServer.waitUntil(edit::isFinishing);
        assertEquals("Asha R. Rao", user("9876543210").get("name").getAsString());
        assertEquals(4, user("9876543210").get("state").getAsInt());
        // The login SDK's cached name must follow the server change too, not only the stored user.
        assertEquals("Asha R. Rao", McqApplication.getInstance().getLoginSdk().getUserName());
    }

    @Test
    public void preferencesSavedAfterTheUserLeftTheScreen() {
        // PaidSteps.login puts the user in a logged-in state without going through the login
        // screens.
        PaidSteps.login(server, "9123456781");
        UserProfileActivity.open(RuntimeEnvironment.getApplication(), false, true);
        ActivityController<UserProfileActivity> profile = launch(UserProfileActivity.class);
        profile.get().findViewById(neet.ug.latest.R.id.iv_edit_preferences).performClick();
        ActivityController<UserPreferenceActivity> prefs = launch(UserPreferenceActivity.class);
        TestServer.waitUntil(() -> texts(prefs.get()).contains("Class 11 Biology"));
        click(prefs.get(), "Class 11 Biology");
        prefs.get().findViewById(neet.ug.latest.R.id.btn_save).performClick();
        // the user backs out before the server's reply comes in
        prefs.get().onBackPressed();
        // The controller is destroyed here and dropped from LAUNCHED, so closeScreens does not
        // take it through its lifecycle a second time.
        prefs.pause().stop().destroy();
        LAUNCHED.remove(prefs);
        // waitUntil returns whether the condition came true within its wait, so the test fails if
        // the saved flag is never set after the screen is gone.
        assertTrue(TestServer.waitUntil(() -> UserPreferenceManager.isPreferenceSaved(profile.get())));
    }

    @Test
    public void invalidMobileNumberIsRefused() {
        // Five digits is too short; the acceptance box is ticked so that only the number can be
        // the cause of the refusal.
        LoginMobileActivity login = openLogin();
        ((EditText) login.findViewById(et_mobile)).setText("12345");
        ((CheckBox) login.findViewById(com.config.R.id.cb_accept)).setChecked(true);
        login.findViewById(btn_progress).performClick();
        assertEquals("Invalid Mobile Number", ((EditText) login.findViewById(et_mobile)).getError().toString());
        // No code was issued for the number, so the refusal happened before any request.
        assertNull(LoginEndpoints.otp(server, "12345"));
        // The title stays on the first step.
        assertEquals("Let's verify your number", text(login, tv_title));
    }

    @Test
    public void emptyNameIsRefused() {
        LoginMobileActivity login = openLogin();
        enterOtp(login, requestOtp(login, "9123456780"));
        assertEquals("Enter your name", text(login, tv_title));
        EditText name = login.findViewById(com.config.R.id.et_name);
        // A name of spaces only counts as empty.
        name.setText("  ");
        login.findViewById(btn_progress).performClick();
        assertEquals("Invalid Name", name.getError().toString());
        assertEquals("Enter your name", text(login, tv_title));
        // The OTP step already created the server user, so user() finds it; the refused name must
        // not have been written to it.
        assertFalse(user("9123456780").has("name"));
    }

    @Test
    public void emailAndGoogleSignInFailWithNoUser() {
        // Declared outside the lock so that the finally block can reach the same settings object.
        JsonObject settings;
        synchronized (server.data) {
            settings = server.data.getAsJsonObject("json_data_store").getAsJsonObject("1");
            // login_type 2 is written into the shared settings before the login is opened, so the
            // app reads it when it starts the login.
            settings.addProperty("login_type", 2);
        }
        try {
            // login type 2: the mobile screen hands over to the email / Google screen
            McqApplication.getInstance().openLogin2(false);
            // launch discards queued intents until it reaches the mobile screen. That screen then
            // starts the email screen, which the next launch picks up.
            launch(LoginMobileActivity.class);
            Activity login = launch(com.login.activity.LoginActivity.class).get();
            ((EditText) login.findViewById(com.config.R.id.email)).setText("asha@example.com");
            ((EditText) login.findViewById(com.config.R.id.password)).setText("secret1");
            login.findViewById(com.config.R.id.bLogin).performClick();
            // The toast appears only after the server's reply, so the test waits for that exact
            // text.
            TestServer.waitUntil(() -> "Wrong Email or Password.".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Wrong Email or Password.", ShadowToast.getTextOfLatestToast());

            login.findViewById(com.config.R.id.bSignUpGPlus).performClick();
            Intent google = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
            // A cancelled Google sign-in result is delivered by hand; the screen must show the
            // failure, stay open and leave registration incomplete.
            Shadows.shadowOf(login).receiveResult(google, Activity.RESULT_CANCELED, new Intent());
            assertEquals("Sign in failed", ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
            assertFalse(McqApplication.getInstance().getLoginSdk().isRegComplete());
        } finally {
            synchronized (server.data) {
                // Puts login_type back to 1 even when an assertion above fails.
                settings.addProperty("login_type", 1);
            }
        }
    }

    /**
     * Opens the mobile login the way the app does and waits for its first step to show.
     */
    private LoginMobileActivity openLogin() {
        McqApplication.getInstance().openLogin2(false);
        LoginMobileActivity login = launch(LoginMobileActivity.class).get();
        TestServer.waitUntil(() -> texts(login).contains("Get the code"));
        return login;
    }

    /**
     * Fills in the number, ticks the acceptance box and submits it. It waits for the verification
     * step, then reads the code the server holds for that number.
     */
    private String requestOtp(LoginMobileActivity login, String mobile) {
        ((EditText) login.findViewById(et_mobile)).setText(mobile);
        ((CheckBox) login.findViewById(com.config.R.id.cb_accept)).setChecked(true);
        login.findViewById(btn_progress).performClick();
        TestServer.waitUntil(() -> "Enter verification code".equals(text(login, tv_title)));
        return LoginEndpoints.otp(server, mobile);
    }

    /**
     * The code is typed into the OTP view and submitted.
     */
    private static void enterOtp(LoginMobileActivity login, String otp) {
        ((OTPTextView) login.findViewById(com.config.R.id.otp_view)).setOTP(otp);
        login.findViewById(btn_progress).performClick();
        // The wait ends when the button is enabled again, which the test takes to mean the
        // verification reply has been handled before it checks anything.
        TestServer.waitUntil(() -> login.findViewById(btn_progress).isEnabled());
    }

    /**
     * Scans login_users in order and returns the first entry whose mobile matches. A missing user
     * throws AssertionError and fails the test.
     */
    private JsonObject user(String mobile) {
        synchronized (server.data) {
            for (com.google.gson.JsonElement element : server.data.getAsJsonArray("login_users")) {
                if (mobile.equals(element.getAsJsonObject().get("mobile").getAsString())) {
                    return element.getAsJsonObject().deepCopy();
                }
            }
        }
        throw new AssertionError("no user " + mobile);
    }

    /**
     * Static, so it holds the controllers of whichever test is running; closeScreens empties it
     * after each test.
     */
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    /** Closes the screens a test opened, as leaving them would (their error popups included). */
    @After
    public void closeScreens() {
        // Each screen is taken through pause, stop and destroy in lifecycle order before the list
        // is cleared.
        for (ActivityController<?> controller : LAUNCHED) {
            controller.pause().stop().destroy();
        }
        LAUNCHED.clear();
    }

    /** Starts the activity the app asked for last, as the system would, keeping its controller. */
    static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        // Each poll removes an intent from the queue, so intents for other screens that come
        // before the match are dropped.
        Intent next;
        do {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !type.getName().equals(next.getComponent().getClassName()));
        // A null intent means the queue ran out without a match.
        if (next == null) {
            throw new AssertionError("not started: " + type.getName());
        }
        // The activity is built from the app's own intent so that its extras reach it. setup runs
        // it from create through resume.
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        // Runs work posted during startup so the screen is drawn and filled before the caller
        // checks it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        LAUNCHED.add(controller);
        return controller;
    }

    /** Taps the row of a list showing the text. */
    static void click(Activity activity, String text) {
        // Taps the first list in the window whose visible text includes the given text.
        RecyclerView list = find(activity.getWindow().getDecorView(), text);
        // Only child views are checked, which are the rows currently laid out. If no row shows the
        // text, nothing is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestServer.visibleTexts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    /**
     * Searches depth first and checks a view before its children, so when lists are nested the
     * outermost matching one is returned.
     */
    private static RecyclerView find(android.view.View view, String text) {
        if (view instanceof RecyclerView && TestServer.visibleTexts(view).contains(text)) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Visible texts of the whole window, as TestServer collects them.
     */
    static java.util.List<String> texts(Activity activity) {
        return TestServer.visibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * Casts to TextView; EditText extends it, so input fields can be read this way too.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
