// Stand-in for the OneSignal SDK (com.onesignal), which no registry serves here: the event a delivered notification makes.
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    OSNotification completedWith;
    private boolean completed;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    /** Records what is to be displayed; null means display nothing. */
    public void complete(OSNotification notification) {
        // Repeated calls overwrite each other, where the SDK acts only on the first call.
        this.completedWith = notification;
        this.completed = true;
    }
}
