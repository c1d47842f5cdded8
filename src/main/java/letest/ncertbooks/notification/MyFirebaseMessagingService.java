/*
 * Receives Firebase Cloud Messaging callbacks. Incoming messages are logged, and any message
 * carrying a notification payload is shown as a system notification that opens HomeDashboard when
 * tapped. Refreshed registration tokens are passed from onNewToken to storeToken.
 */
package letest.ncertbooks.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.midanix.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import letest.ncertbooks.HomeDashboard;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("MyFirebaseMsgService", "onCreate: ");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // Only messages with a notification payload get here; its body becomes the
            // notification text, while the title is always the app name.
            showNotification(remoteMessage);
        }
    }

    private void showNotification(RemoteMessage reMessage) {

        Intent intent = (null != reMessage && reMessage.getData() != null) ? new Intent(this, HomeDashboard.class) : null;
        // If HomeDashboard is already in the task, the tap brings that instance to the front
        // rather than stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // FLAG_ONE_SHOT lets this PendingIntent fire only once; request code 0 is reused for every
        // notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(this)
                .setSmallIcon(neet.ug.latest.R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), neet.ug.latest.R.mipmap.ic_launcher))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(reMessage.getNotification()
                        .getBody())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // With the fixed id 0, each new notification replaces the one still showing instead of
        // adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Calling super first keeps FirebaseMessagingService's own handling before the token is
        // handed on.
        storeToken(s);
    }

    private void storeToken(String token) {
    }

}
