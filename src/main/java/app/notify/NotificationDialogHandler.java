/*
 * Handles OneSignal notifications that arrive while the app is in the foreground. When the app
 * instance exists, the notification is shown as a non-cancelable AlertDialog on the current
 * activity. In that case null is passed to complete, so OneSignal shows no system notification.
 * Without the app instance, the notification passes through unchanged. Pressing OK saves the
 * notification and hands its additional data to SupportUtil when that data is present, while
 * Cancel only closes the dialog.
 */
package app.notify;

import android.app.AlertDialog;

import com.landelio.R;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.utils.SupportUtil;

public class NotificationDialogHandler implements OneSignal.OSNotificationWillShowInForegroundHandler {

    @Override
    public void notificationWillShowInForeground(OSNotificationReceivedEvent notificationReceivedEvent) {

        // With an app instance, an in-app dialog is attempted and null is handed to complete.
        // Without one, the original notification is handed to complete unchanged.
        if (AppComponent.getAppInstance() != null) {
            OSNotification notification = notificationReceivedEvent.getNotification();
            showNotificationDialog(notification);
            notificationReceivedEvent.complete(null);
        }else{
            // AppComponent wasn't instantialized. Needs to display notification
            notificationReceivedEvent.complete(notificationReceivedEvent.getNotification());
        }
    }

    private void showNotificationDialog(OSNotification notification){
        // Without a current activity there is nothing to attach the dialog to, so this returns.
        // notificationWillShowInForeground still hands null to complete.
        if (AppComponent.getAppInstance() == null || AppComponent.getAppInstance().getCurrentActivity() == null)
            return;

        Runnable alertRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The current activity is read again when the runnable runs, so it may differ
                    // from the one checked before posting.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppComponent.getAppInstance().getCurrentActivity(), R.style.DialogTheme);
                    builder.setMessage(notification.getBody())
                            .setCancelable(false)
                            .setPositiveButton("OK", (dialog, id) -> {
                                dialog.dismiss();
                                dialog.cancel();
                                // Without additional data, OK only closes the dialog and nothing
                                // is saved or handled.
                                if (notification.getAdditionalData() != null) {
                                    AppComponent.getInstance().saveNotificationAsync(notification.getNotificationId(), notification.getAndroidNotificationId(), notification.getAdditionalData());
                                    SupportUtil.handleNotificationJson(AppComponent.getAppInstance().getCurrentActivity(), notification.getAdditionalData());
                                }

                            })
                            .setNegativeButton("Cancel", (dialog, id) -> {
                                dialog.dismiss();
                                dialog.cancel();
                            });
                    AlertDialog alert = builder.create();
                    alert.setTitle(notification.getTitle());
                    alert.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        try{
            // Dialogs must be built on the UI thread; runOnUiThread runs the runnable at once when
            // already on it and otherwise posts it. If the activity has become null by now, the
            // exception is caught below.
            AppComponent.getAppInstance().getCurrentActivity().runOnUiThread(alertRunnable);
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
