/*
 * Gson model of one exam in a tree: children repeats the same type, so sub-exams can nest to any
 * depth.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One exam (category) offered on the login screen, with its sub-exams.
 */
public class UserPreferenceModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("ranking")
    @Expose
    private int ranking;
    /**
     * Null when the server sends no "children" key.
     */
    @SerializedName("children")
    @Expose
    private List<UserPreferenceModel> childList;
    // Selection state on screen only.
    private transient boolean selected;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getRanking() {
        return ranking;
    }

    public List<UserPreferenceModel> getChildList() {
        return childList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
