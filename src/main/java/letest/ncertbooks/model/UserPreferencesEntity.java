/*
 * Records one category the user chose, along with its parent category and a host string, in the
 * shape that Gson writes to and reads from JSON. It has no setters, so an entry is replaced rather
 * than changed.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;

/**
 * One category the user picked on the preferences screen; the saved list is kept as JSON by
 * UserPreferenceManager.
 */
public class UserPreferencesEntity {

    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("parent_id")
    private int parentId;
    @SerializedName("host")
    private String host;

    /**
     * When Gson reads JSON back into this class, it does not call this constructor, because there
     * is no no-argument constructor; the fields come straight from the keys.
     */
    public UserPreferencesEntity(int categoryId, int parentId, String host) {
        this.categoryId = categoryId;
        this.parentId = parentId;
        this.host = host;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getParentId() {
        return parentId;
    }

    public String getHost() {
        return host;
    }
}
