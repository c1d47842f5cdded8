/*
 * Read-only leaderboard row filled from JSON. photo_url and user_id have explicit keys and the
 * other fields use their own names; there are no setters, so values stay as parsed.
 */
package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

public class MCQLeaderBoardBean {

    private String name;
    @SerializedName("photo_url")
    private String photo_url;
    @SerializedName("user_id")
    private int user_id;
    private int points;
    private int rank;

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getPoints() {
        return points;
    }

    public int getRank() {
        return rank;
    }
}
