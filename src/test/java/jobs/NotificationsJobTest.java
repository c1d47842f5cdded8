/*
 * Follows pushes through the app. A Firebase message becomes a posted notification. OneSignal
 * pushes, both foreground and opened, are routed by their payload to BrowserActivity or
 * ContentActivity. Finally the stored notifications are listed from the dashboard drawer and
 * deleted one by one. The long test depends on its step order: the two OneSignal pushes handled
 * before the list opens are the two rows it expects, and a third push opened afterwards must
 * reappear after the list was emptied. The second test checks that a payload with an unknown type
 * starts nothing further.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import letest.ncertbooks.BrowserActivity;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.SplashActivity;
import letest.ncertbooks.notification.MyFirebaseMessagingService;
import letest.ncertbooks.result.ContentActivity;
import neet.ug.latest.R;
import testing.TestServer;

/** Issues 26, 32: a push shown, a opened notification stored and routed, the list from the drawer and its delete. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest {

    @Test
    public void pushShownOpenedListedAndDeleted() throws Exception {
        TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Firebase delivers a notification message as its data bundle
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.body", "Board results are out").build());
        // The service posts the notification under id 0, and tapping it is set to open
        // HomeDashboard.
        Notification shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Board results are out", Shadows.shadowOf(shown).getContentText().toString());
        assertEquals(HomeDashboard.class.getName(), Shadows.shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // OneSignal, set up as the app starts: a push in the foreground asks in a dialog, and its web_url opens in the app
        Robolectric.buildActivity(SplashActivity.class).setup();
        JSONObject web = new JSONObject().put("title", "Syllabus changed").put("body", "Read the notice").put("web_url", "https://news.example/notice");
        // deliver returns null, so the push is not handed back for display. Instead a dialog asks,
        // and its positive button opens the web_url.
        assertNull(OneSignal.deliver(new OSNotification("uuid-202", 202, "Syllabus changed", "Read the notice", web)));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work posted by the button, so the browser start is recorded before
        // startNext looks for it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        BrowserActivity page = TestServer.startNext(BrowserActivity.class);
        assertEquals("Notification", page.getSupportActionBar().getTitle());

        // the user opens a notification naming a board
        JSONObject data = new JSONObject().put("title", "Board A result").put("body", "Check it now").put("board_category_id", "212");
        // An opened push naming board_category_id 212 goes through SplashActivity first.
        OneSignal.open(new OSNotification("uuid-201", 201, "Result", "Check it now", data));
        TestServer.startNext(SplashActivity.class);
        // the dashboard Splash opens, kept to come back to it later
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The controller is kept so that the dashboard can be paused and resumed at the end, which
        // reloads its list.
        ActivityController<HomeDashboard> dashboard = Robolectric.buildActivity(HomeDashboard.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        HomeDashboard home = dashboard.get();
        ContentActivity result = TestServer.startNext(ContentActivity.class);
        // The dashboard goes on to ContentActivity for board 212, whose title arrives after a
        // server load, hence the wait.
        assertTrue(TestServer.waitUntil(() -> "Board A 12th Result 2026".equals(String.valueOf(result.getSupportActionBar().getTitle()))));

        // the stored notifications are listed from the drawer, newest first, and deleted
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notification, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // The two stored notifications are the foreground one and the opened one. The wait also
        // requires row 0 to be laid out before it is read.
        assertTrue(TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.getLayoutManager().findViewByPosition(0) != null));
        assertTrue(JobSteps.showsRowsDown(list));
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_title).performClick();
        // Tapping the title opens the content again. startNext consumes that start so it doesn't
        // linger for later checks.
        TestServer.startNext(ContentActivity.class);
        // Newest first: "Board A result" was opened last, so it leads. Once it is deleted,
        // "Syllabus changed" moves up to position 0.
        for (String first : new String[]{"Board A result", "Syllabus changed"}) {
            View row = list.getLayoutManager().findViewByPosition(0);
            assertEquals(first, ((TextView) row.findViewById(R.id.tv_notification_title)).getText().toString());
            row.findViewById(R.id.rl_delete).performClick();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The condition never holds, so the call returns only when waitUntil stops waiting.
            // That gives the delete time to land.
            TestServer.waitUntil(() -> false);
        }
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(JobSteps.texts(home).contains("No notifications yet"));

        // a new push opened while away: back on the list, it shows without the empty text
        OneSignal.open(new OSNotification("uuid-203", 203, "Exam date", "See the date", new JSONObject().put("title", "Exam date")));
        assertTrue(TestServer.waitUntil(() -> {
            // Each check pauses and resumes the dashboard, so the list is reloaded until the new
            // push appears.
            dashboard.pause().resume();
            return list.getAdapter().getItemCount() == 1;
        }));
        // the rows are read off the main thread, into the adapter's own list: the text is hidden
        // once the load reports back
        assertTrue(TestServer.waitUntil(() -> !JobSteps.texts(home).contains("No notifications yet")));
    }

    @Test
    public void unknownTargetOpensTheDashboardOnly() {
        // Type 42 matches no known target, so only the dashboard is expected to open.
        JobSteps.launchWithPayload("{\"type\": 42, \"title\": \"Something new\"}");
        TestServer.waitUntil(() -> false);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
