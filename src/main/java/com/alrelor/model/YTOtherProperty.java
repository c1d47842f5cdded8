/*
 * Bundles the id strings and ranked entries a listing needs; YTUtility builds one and sends it as
 * JSON, so the field names are the JSON keys.
 */
package com.alrelor.model;

import java.io.Serializable;
import java.util.List;

/** What a category node's property names to play: playlist ids, video ids and their ranks. */
public class YTOtherProperty implements Serializable {

    private String video_playlist_ids;
    private String video_ids;
    /**
     * The order of this list, not the rank numbers, sets the row order in
     * JsonParser.parsePlayListAndVideo.
     */
    private List<YTPlaylistVideoModel> ytPlaylistVideoModels;

    public YTOtherProperty(String video_playlist_ids, String video_ids, List<YTPlaylistVideoModel> ytPlaylistVideoModels) {
        this.video_playlist_ids = video_playlist_ids;
        this.video_ids = video_ids;
        this.ytPlaylistVideoModels = ytPlaylistVideoModels;
    }

    public String getVideo_playlist_ids() {
        return video_playlist_ids;
    }

    public String getVideo_ids() {
        return video_ids;
    }

    public List<YTPlaylistVideoModel> getYtPlaylistVideoModels() {
        return ytPlaylistVideoModels;
    }
}
