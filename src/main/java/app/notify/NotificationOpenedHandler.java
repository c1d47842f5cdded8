/*
 * Handles a tapped OneSignal notification by first saving it through AppComponent. When it carries
 * additional data, SplashActivity is restarted with that JSON as the "json_data" extra; without
 * data, the handler only logs. The instance callback notificationOpened just delegates to the
 * static handleNotificationOpened.
 */
package app.notify;

import android.content.Intent;

import com.helper.util.Logger;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.SplashActivity;

import org.json.JSONObject;

public class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler  {

    private static String TAG="notificationOpened";

    public static void handleNotificationOpened(OSNotificationOpenedResult result) {
        JSONObject obj = result.getNotification().getAdditionalData();

        // The notification is saved even when its additional data is null.
        AppComponent.getInstance().saveNotificationAsync(result.getNotification().getNotificationId(),
                result.getNotification().getAndroidNotificationId(),
                obj);

        launchSplashWithData(obj);


    }

    private static void launchSplashWithData(JSONObject obj){
        if (obj != null){
            Intent i = new Intent(AppComponent.getInstance(), SplashActivity.class);
            // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TOP
            // removes activities above an existing SplashActivity.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("json_data",obj.toString());
            AppComponent.getInstance().startActivity(i);
        }else {
            Logger.e(TAG,"Notification Data is Null");
        }
    }



    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
            handleNotificationOpened(result);
    }
}
