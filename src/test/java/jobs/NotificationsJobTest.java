package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.fragments.NotificationFragment;
import app.notify.NotificationOpenedHandler;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.SplashActivity;
import letest.ncertbooks.notification.MyFirebaseMessagingService;
import letest.ncertbooks.result.ContentActivity;
import testing.TestServer;

/** Issue 26: a push shown, a opened notification stored and routed, the list and its delete. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest {

    @Test
    public void pushShownOpenedListedAndDeleted() throws Exception {
        TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Firebase delivers a notification message as its data bundle
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.body", "Board results are out").build());
        Notification shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Board results are out", Shadows.shadowOf(shown).getContentText().toString());
        assertEquals(HomeDashboard.class.getName(), Shadows.shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // OneSignal: the user opens a notification naming a board
        JSONObject data = new JSONObject().put("title", "Board A result").put("body", "Check it now").put("board_category_id", "212");
        new NotificationOpenedHandler().notificationOpened(new OSNotificationOpenedResult(new OSNotification("uuid-201", 201, "Result", "Check it now", data)));
        TestServer.startNext(SplashActivity.class);
        HomeDashboard home = JobSteps.toDashboard();
        ContentActivity result = TestServer.startNext(ContentActivity.class);
        assertTrue(TestServer.waitUntil(() -> "Board A 12th Result 2026".equals(String.valueOf(result.getSupportActionBar().getTitle()))));

        // the stored notification is listed, and deleted
        home.replaceFragment(NotificationFragment.newInstance());
        assertTrue(TestServer.waitUntil(() -> JobSteps.texts(home).contains("Board A result|Check it now")));
        RecyclerView list = home.findViewById(neet.ug.latest.R.id.recycler_view);
        list.getLayoutManager().findViewByPosition(0).findViewById(neet.ug.latest.R.id.rl_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 0));
        assertEquals(View.VISIBLE, home.findViewById(neet.ug.latest.R.id.tv_no_data).getVisibility());
    }

    @Test
    public void unknownTargetOpensTheDashboardOnly() {
        JobSteps.launchWithPayload("{\"type\": 42, \"title\": \"Something new\"}");
        TestServer.waitUntil(() -> false);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
