/*
 * Describes one node of the content tree, filled by Gson from server JSON, and carries UI state
 * alongside the data. Most fields map to snake_case JSON keys through SerializedName; imageRes,
 * selected, tabList and viewCountFormatted carry no annotation. The other_properties text is kept
 * raw. It is parsed into OtherProperty only when getProperty is called, and the result is cached
 * in a transient field that setPropertyJson clears.
 */
package letest.ncertbooks.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category of the content tree: parsed from the server's tree endpoints and read back from the
 * sub_category_list table. Id -10 marks a header row.
 */
public class ClassModel implements Serializable {

    private int id;
    @SerializedName("parent_id")
    private int parentId;
    private String title;
    @SerializedName("image")
    private String imageUrl;
    private int imageRes;
    @SerializedName("category_type")
    private int type;
    private int ranking;
    @SerializedName("is_leaf_category")
    private int isLeafCategory;
    @SerializedName("is_content")
    private int isContent;
    @SerializedName("is_active")
    private int isActive;
    @SerializedName("language_id")
    private int languageId;
    @SerializedName("video_playlist_ids")
    private String videoPlaylistIds;
    /**
     * Kept as raw JSON text; getProperty parses it on demand.
     */
    @SerializedName("other_properties")
    private String propertyJson;
    @SerializedName("view_count")
    private int viewCount;
    private String viewCountFormatted;
    /**
     * Not transient, so Gson and Java serialization carry it like the data fields.
     */
    private boolean selected;
    private ArrayList<ClassModel> tabList;
    /**
     * transient keeps the parsed cache out of Gson and Java serialization. After deserializing, it
     * starts null and getProperty rebuilds it from propertyJson.
     */
    private transient OtherProperty property;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getIsLeafCategory() {
        return isLeafCategory;
    }

    public void setIsLeafCategory(int isLeafCategory) {
        this.isLeafCategory = isLeafCategory;
    }

    public int getIsContent() {
        return isContent;
    }

    public void setIsContent(int isContent) {
        this.isContent = isContent;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getVideoPlaylistIds() {
        return videoPlaylistIds;
    }

    public void setVideoPlaylistIds(String videoPlaylistIds) {
        this.videoPlaylistIds = videoPlaylistIds;
    }

    public String getPropertyJson() {
        return propertyJson;
    }

    public void setPropertyJson(String propertyJson) {
        this.propertyJson = propertyJson;
        // Clearing the cache makes the next getProperty parse the new text instead of returning
        // the old object.
        this.property = null;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<ClassModel> getTabList() {
        return tabList;
    }

    public void setTabList(ArrayList<ClassModel> tabList) {
        this.tabList = tabList;
    }

    /**
     * The parsed other_properties JSON; null when there is none or it does not parse.
     */
    public OtherProperty getProperty() {
        // A blank text such as "  " is not parsed. Text that fails to parse leaves the cache null,
        // so each later call tries to parse it again.
        if (property == null && propertyJson != null && !propertyJson.trim().isEmpty()) {
            try {
                // For example {"is_pdf_content":true,"host":"x"} gives isPdfContent() true and
                // getHost() "x"; keys it lacks stay false or null.
                property = new Gson().fromJson(propertyJson, OtherProperty.class);
            } catch (Exception e) {
                property = null;
            }
        }
        return property;
    }

    /**
     * Options read from other_properties. The tabs_list entries are full ClassModel objects parsed
     * recursively, each with its own other_properties.
     */
    public static class OtherProperty implements Serializable {
        private String host;
        @SerializedName("is_pdf_content")
        private boolean pdfContent;
        @SerializedName("is_subject_content")
        private boolean subjectContent;
        @SerializedName("is_ui_scroll_horizontal")
        private boolean uiScrollHorizontal;
        /**
         * Same JSON key as the outer field but read from inside other_properties, so the two
         * values can differ.
         */
        @SerializedName("video_playlist_ids")
        private String videoPlaylistIds;
        @SerializedName("tabs_list")
        private List<ClassModel> tabsList;

        public String getHost() {
            return host;
        }

        public boolean isPdfContent() {
            return pdfContent;
        }

        public boolean isSubjectContent() {
            return subjectContent;
        }

        public boolean isUiScrollHorizontal() {
            return uiScrollHorizontal;
        }

        public String getVideoPlaylistIds() {
            return videoPlaylistIds;
        }

        public List<ClassModel> getTabsList() {
            // Never null. When tabs_list is missing, each call returns a new empty list, so items
            // added to it are not kept.
            return tabsList == null ? new ArrayList<>() : tabsList;
        }
    }
}
