/*
 * Builds the parameter map for a combined playlist-and-video listing request.
 */
package com.alrelor.network;

import java.util.HashMap;
import java.util.Map;

public class ParamBuilder {

    public static Map<String, String> getMultiplePlayListVideo(String playlistIds, String videoIds) {
        Map<String, String> params = new HashMap<>();
        // Null becomes "", so both keys are always sent; ConfigManager drops null-valued
        // parameters.
        params.put("playlist_ids", playlistIds == null ? "" : playlistIds);
        params.put("video_ids", videoIds == null ? "" : videoIds);
        return params;
    }
}
