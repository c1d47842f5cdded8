/*
 * One row of a listing, either a playlist or a video with its watched flag. It is also the wrapper
 * that a parse returns, holding the rows in list or a message in error. It is Serializable so
 * whole lists can travel as an intent extra.
 */
package com.alrelor.adapter;

import com.alrelor.util.YTType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A playlist or a video; as a parse result it carries the list or the error.
 */
public class YTVideoModel implements Serializable {

    private String videoId;
    private String title;
    private YTType ytType;
    private boolean watched;
    private String error;
    /**
     * Starts empty and has no setter; rows are added through getList(), so it is never null.
     */
    private ArrayList<YTVideoModel> list = new ArrayList<>();

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public YTType getYtType() {
        return ytType;
    }

    public void setYtType(YTType ytType) {
        this.ytType = ytType;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ArrayList<YTVideoModel> getList() {
        return list;
    }
}
