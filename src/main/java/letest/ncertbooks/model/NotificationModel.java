/*
 * Holds one row of the older notification layout, with category ids, title, timestamp and read
 * flag, so that its content can be read into the newer store. It is a plain holder with no logic.
 */
package letest.ncertbooks.model;

/**
 * A row of the legacy notification table, read only to migrate it.
 */
public class NotificationModel {

    private int id;
    private int catID;
    private int subCatId;
    private String title;
    /**
     * Keeps the raw stored text, unparsed, in the underscore-named field.
     */
    private String updated_at;
    /**
     * false by default, so a row built without setRead counts as unread.
     */
    private boolean read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatID() {
        return catID;
    }

    public void setCatID(int catID) {
        this.catID = catID;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

}
