package app.notify;

import android.content.Intent;

import com.helper.util.Logger;
import com.onesignal.u1_2;
import com.onesignal.w2_2;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.SplashActivity;

import org.json.JSONObject;

public class NotificationOpenedHandler implements w2_2.e0_2  {

    private static String TAG="notificationOpened";

    /**
     * Every opened notification is saved, even one with a null payload. Only a non-null payload
     * relaunches the splash screen.
     */
    public static void handleNotificationOpened(u1_2 result) {
        JSONObject obj = result.d().d();

        AppComponent.getInstance().saveNotificationAsync(result.d().h(),
                result.d().e(),
                obj);

        launchSplashWithData(obj);


    }

    private static void launchSplashWithData(JSONObject obj){
        if (obj != null){
            Intent i = new Intent(AppComponent.getInstance(), SplashActivity.class);
            // NEW_TASK is needed because the launch uses AppComponent.getInstance() as its context
            // rather than an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The payload travels as a JSON string under "json_data".
            i.putExtra("json_data",obj.toString());
            AppComponent.getInstance().startActivity(i);
        }else {
            Logger.e(TAG,"Notification Data is Null");
        }
    }



    @Override
    public void a(u1_2 result) {
            handleNotificationOpened(result);
    }
}
