// Stand-in for the OneSignal SDK (com.onesignal), which no registry serves here: plain data holders, no SDK behaviour.
package com.onesignal;

public class OSNotificationOpenedResult {
    private final OSNotification notification;

    public OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
