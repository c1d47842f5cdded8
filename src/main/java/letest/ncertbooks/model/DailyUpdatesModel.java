/*
 * Carries one daily-update article as Gson reads it from JSON, plus a preformatted view-count
 * string for display. Extending BaseAdModelClass lets these rows sit in the same list as ad rows.
 * Accessors only store and return values, with no checks or conversions.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;
import com.midanix.BaseAdModelClass;

/**
 * A daily-update article (get-ncrt-daily-updates-v4, daily_updates table). fav: 1 bookmarked,
 * 2 hidden. A row with modelId 1 is an ad placeholder.
 */
public class DailyUpdatesModel extends BaseAdModelClass {

    /**
     * Boxed, so getId returns null until Gson or setId gives it a value, and unboxing that null
     * into an int throws.
     */
    private Integer id;
    @SerializedName("category_id")
    private int category_id;
    @SerializedName("view_count")
    private int viewCount;
    /**
     * Holds the codes from the class comment and stays 0, the int default, when the JSON omits the
     * key.
     */
    private int fav;
    private String title;
    private String description;
    @SerializedName("updated_at")
    private String updatedAt;
    private String image;
    /**
     * It has no SerializedName, so Gson fills it only from a key spelled exactly like the field;
     * otherwise it stays null until set.
     */
    private String viewCountFormatted;

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFav() {
        return fav;
    }

    /**
     * Despite the is- prefix, this is the setter for fav and stores whatever code it is given,
     * unchecked.
     */
    public void setIsFav(int fav) {
        this.fav = fav;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }
}
