/*
 * Serializable record of one history entry: counters, category ids, display strings and a raw JSON
 * payload, which getJsonModel turns into a typed object on demand.
 */
package com.helper.model;

import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.io.Serializable;

public class HistoryModelResponse implements Serializable {

    private int id;
    private int itemType;
    private int viewCount;
    private int catId;
    private int subCatId;
    private int rowCount;
    private String title;
    private String subTitle;
    /**
     * A separate display string; setViewCount does not update it.
     */
    private String viewCountFormatted;
    /**
     * Kept as text and parsed again on every getJsonModel call.
     */
    private String jsonData;
    private String itemState;
    private String createdAt;

    /**
     * The TypeToken carries the full generic type, so list and other parameterized models keep
     * their element type; how a null payload is handled is up to GsonParser.
     */
    public <T> T getJsonModel(TypeToken<T> type) {
        return GsonParser.fromJson(jsonData, type);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getItemState() {
        return itemState;
    }

    public void setItemState(String itemState) {
        this.itemState = itemState;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
