/*
 * Gson model of one saved exam selection: an id and a title.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved exam selection ("user_preferences" in LoginUserResponse), stored as JSON.
 */
public class UserPreferenceSelectModel {

    /**
     * Parsing accepts "id" or "category_id"; serialization writes "id".
     */
    @SerializedName(value = "id", alternate = {"category_id"})
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
