/*
 * Holds one stored notification: its ids, texts, read state and the raw JSON payload used to open
 * its target. getJsonDataObject turns that payload into a JSONObject whenever it is needed, so
 * callers never have to handle a parse failure.
 */
package letest.ncertbooks.model;

import org.json.JSONObject;

/**
 * A received notification (notification_list table). jsonData is the payload that opens its
 * target; updatedAt is epoch milliseconds.
 */
public class NotificationItem {

    /**
     * id, notificationId and itemId are separate values, and nothing here keeps them in sync.
     */
    private int id;
    private int notificationId;
    private int itemId;
    private int notificationType;
    private String title;
    private String body;
    private String uuid;
    private String jsonData;
    /**
     * Kept as a string, so a caller has to parse it before doing any time arithmetic.
     */
    private String updatedAt;
    private boolean read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * The payload parsed; an empty object when there is none or it does not parse.
     */
    public JSONObject getJsonDataObject() {
        try {
            // Parses again on every call and returns a new object, so changes to the result are
            // never written back into jsonData.
            return new JSONObject(jsonData);
        } catch (Exception e) {
            // Any failure ends here, both a null payload and text such as "abc" that is not a JSON
            // object, so callers always get a non-null object and can call optString and similar
            // reads on it.
            return new JSONObject();
        }
    }
}
