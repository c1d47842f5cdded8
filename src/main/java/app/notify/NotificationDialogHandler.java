package app.notify;

import android.app.AlertDialog;

import com.landelio.R;
import com.onesignal.l1_2;
import com.onesignal.v1_2;
import com.onesignal.w2_2;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.utils.SupportUtil;

public class NotificationDialogHandler implements w2_2.f0_2 {

    @Override
    public void a(v1_2 notificationReceivedEvent) {

        // With an app instance, an in-app dialog is attempted and null is handed to b. Without
        // one, the original notification is handed to b unchanged.
        if (AppComponent.getAppInstance() != null) {
            l1_2 notification = notificationReceivedEvent.c();
            showNotificationDialog(notification);
            notificationReceivedEvent.b(null);
        }else{
            // AppComponent wasn't instantialized. Needs to display notification
            notificationReceivedEvent.b(notificationReceivedEvent.c());
        }
    }

    private void showNotificationDialog(l1_2 notification){
        // Without a current activity there is nothing to attach the dialog to, so this returns.
        // a() still hands null to b.
        if (AppComponent.getAppInstance() == null || AppComponent.getAppInstance().getCurrentActivity() == null)
            return;

        Runnable alertRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // An AlertDialog needs an activity context and must be shown on the UI thread,
                    // hence the runOnUiThread call below.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppComponent.getAppInstance().getCurrentActivity(), R.style.DialogTheme);
                    builder.setMessage(notification.f())
                            .setCancelable(false)
                            .setPositiveButton("OK", (dialog, id) -> {
                                dialog.dismiss();
                                dialog.cancel();
                                if (notification.d() != null) {
                                    AppComponent.getInstance().saveNotificationAsync(notification.h(), notification.e(), notification.d());
                                    // The activity is looked up again at click time, so it can
                                    // differ from the one showing the dialog.
                                    SupportUtil.handleNotificationJson(AppComponent.getAppInstance().getCurrentActivity(), notification.d());
                                }

                            })
                            .setNegativeButton("Cancel", (dialog, id) -> {
                                dialog.dismiss();
                                dialog.cancel();
                            });
                    AlertDialog alert = builder.create();
                    alert.setTitle(notification.l());
                    alert.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        try{
            AppComponent.getAppInstance().getCurrentActivity().runOnUiThread(alertRunnable);
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
