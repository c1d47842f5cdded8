/*
 * Holds one category row for lists, mapped from JSON through Gson annotations. It reaches the
 * database and ad layers through DatabaseModel and BaseAdModelClass. Fields without SerializedName
 * map to JSON keys spelled like the field names.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.SerializedName;
import com.helper.model.DatabaseModel;
import com.midanix.BaseAdModelClass;

import java.io.Serializable;

/**
 * A category (MCQ category, daily-update category, sub-category title). id is also used as a
 * drawable id by CategoriesFragment's fixed tiles. A row with modelId 1 is an ad placeholder.
 */
public class CategoryBean extends BaseAdModelClass implements DatabaseModel, Serializable {

    private int id;
    /**
     * Read from the JSON key cat_id and kept apart from id.
     */
    @SerializedName("cat_id")
    private int catId;
    private int status;
    private int ranking;
    /**
     * The raw count comes from view_count; the formatted text below has no annotation and holds
     * its display form.
     */
    @SerializedName("view_count")
    private int viewCount;
    private String viewCountFormatted;
    private String title;
    private String colorDisplay;
    private String textDisplay;
    /**
     * A plain flag, false unless set or present in the JSON.
     */
    private boolean imageShow;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColorDisplay() {
        return colorDisplay;
    }

    public void setColorDisplay(String colorDisplay) {
        this.colorDisplay = colorDisplay;
    }

    public String getTextDisplay() {
        return textDisplay;
    }

    public void setTextDisplay(String textDisplay) {
        this.textDisplay = textDisplay;
    }

    public boolean isImageShow() {
        return imageShow;
    }

    public void setImageShow(boolean imageShow) {
        this.imageShow = imageShow;
    }
}
