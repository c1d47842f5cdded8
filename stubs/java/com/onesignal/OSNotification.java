// Stand-in for the OneSignal SDK (com.onesignal), which no registry serves here: plain data holders, no SDK behaviour.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    private final String notificationId;
    private final int androidNotificationId;
    private final String title;
    private final String body;
    private final JSONObject additionalData;

    public OSNotification(String notificationId, int androidNotificationId, String title, String body,
                          JSONObject additionalData) {
        this.notificationId = notificationId;
        this.androidNotificationId = androidNotificationId;
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public int getAndroidNotificationId() {
        return androidNotificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
