// Stand-in for the OneSignal SDK (com.onesignal), which no registry serves here: plain data holders, no SDK behaviour.
package com.onesignal;

public class OneSignal {
    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent event);
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }
}
