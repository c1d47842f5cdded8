/*
 * Pairs one id with a rank; it is Serializable so it can travel inside a YTOtherProperty.
 */
package com.alrelor.model;

import java.io.Serializable;

/** A playlist or video id with its place in the list. */
public class YTPlaylistVideoModel implements Serializable {

    private String id;
    private int rank;

    public YTPlaylistVideoModel(String id, int rank) {
        this.id = id;
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }
}
