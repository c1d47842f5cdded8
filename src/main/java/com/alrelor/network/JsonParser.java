/*
 * Turns the listing response into a YTVideoModel holding rows, ordered by a ranked id list. It
 * never throws: any JSON error ends up in the result's error, so callers check getError before
 * reading the list.
 */
package com.alrelor.network;

import com.alrelor.adapter.YTVideoModel;
import com.alrelor.model.YTPlaylistVideoModel;
import com.alrelor.util.YTType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonParser {

    /**
     * Reads {"data":[{id, title, type: "playlist"|"video", videos:[{id, title}]}]} in the order of
     * the ranked ids (unranked items last). A single playlist alone is opened to its videos.
     */
    public static YTVideoModel parsePlayListAndVideo(String json, List<YTPlaylistVideoModel> ranked) {
        YTVideoModel result = new YTVideoModel();
        try {
            JSONArray data = new JSONObject(json).getJSONArray("data");
            // With ranked [B, A] and data [A, B, C], this loop gives [B, A] and the next loop
            // appends C, ending with [B, A, C]; a ranked id with no match adds nothing.
            List<JSONObject> items = new ArrayList<>();
            for (YTPlaylistVideoModel rank : ranked) {
                for (int i = 0; i < data.length(); i++) {
                    if (data.getJSONObject(i).optString("id").equals(rank.getId())) {
                        items.add(data.getJSONObject(i));
                    }
                }
            }
            for (int i = 0; i < data.length(); i++) {
                // contains finds the objects added above because getJSONObject returns the
                // instance stored in the array.
                if (!items.contains(data.getJSONObject(i))) {
                    items.add(data.getJSONObject(i));
                }
            }
            // A response holding one playlist becomes that playlist's videos; with no videos array
            // the rows end up empty and the error below is set.
            if (items.size() == 1 && "playlist".equals(items.get(0).optString("type"))) {
                JSONArray videos = items.get(0).optJSONArray("videos");
                items.clear();
                for (int i = 0; videos != null && i < videos.length(); i++) {
                    items.add(videos.getJSONObject(i));
                }
            }
            for (JSONObject item : items) {
                YTVideoModel model = new YTVideoModel();
                model.setVideoId(item.optString("id"));
                model.setTitle(item.optString("title"));
                // Any type other than "playlist", including a missing one, gives VIDEO.
                model.setYtType("playlist".equals(item.optString("type")) ? YTType.PLAYLIST : YTType.VIDEO);
                result.getList().add(model);
            }
            if (result.getList().isEmpty()) {
                result.setError("No videos found");
            }
        } catch (Exception e) {
            result.setError(e.getMessage());
        }
        return result;
    }
}
