// Stand-in for the OneSignal SDK (com.onesignal), which no registry serves here: it keeps the handlers the
// app registers and hands them each notification delivered to it, as the push service would.
package com.onesignal;

public class OneSignal {
    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent event);
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private static OSNotificationOpenedHandler openedHandler;
    private static OSNotificationWillShowInForegroundHandler foregroundHandler;

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
        foregroundHandler = handler;
    }

    /** A notification arriving while the app runs; returns what is left to display (null: nothing). */
    public static OSNotification deliver(OSNotification notification) {
        if (foregroundHandler == null) {
            return notification;
        }
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
        foregroundHandler.notificationWillShowInForeground(event);
        // A handler that never calls complete leaves null, so nothing shows, where OneSignal shows
        // the notification once its timeout passes.
        return event.completedWith;
    }

    /** The user tapped a notification. */
    public static void open(OSNotification notification) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
        }
    }
}
