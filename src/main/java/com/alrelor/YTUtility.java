/*
 * Starts the app's two screens and adjusts a few views. The playlist route packs one playlist id
 * into a YTOtherProperty, turns it into JSON with the shared Gson and sends it as the "data" extra
 * next to the host and title. The player route sends the video list and start index under the keys
 * YTPlayerActivity defines. Both add FLAG_ACTIVITY_NEW_TASK, so any Context can start them, not
 * only an Activity.
 */
package com.alrelor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.alrelor.activity.YTPlayerActivity;
import com.alrelor.activity.playlist.YTPlaylistVideoActivity;
import com.alrelor.adapter.YTVideoModel;
import com.alrelor.model.YTOtherProperty;
import com.alrelor.model.YTPlaylistVideoModel;
import com.config.config.ConfigManager;

import java.util.ArrayList;
import java.util.Collections;

public class YTUtility {

    public static void setTranslucentColor(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * A null view is skipped, so callers can pass a lookup result that may be missing.
     */
    public static void showNoData(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    static void openPlaylistActivity(Context context, String playerName, String host, String propertyJson) {
        context.startActivity(new Intent(context, YTPlaylistVideoActivity.class)
                .putExtra("playerName", playerName)
                .putExtra("api_host", host)
                .putExtra("data", propertyJson)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Lists the videos of one playlist. */
    public static void openInternalYoutubeByPlaylistId(Activity activity, String host, String title, String playlistId) {
        // For id P1 the JSON is
        // {"video_playlist_ids":"P1","video_ids":"","ytPlaylistVideoModels":[{"id":"P1","rank":1}]},
        // because Gson names keys after the fields.
        YTOtherProperty property = new YTOtherProperty(playlistId, "",
                Collections.singletonList(new YTPlaylistVideoModel(playlistId, 1)));
        openPlaylistActivity(activity, title, host, ConfigManager.getGson().toJson(property));
    }

    /** Plays the list from startIndex in the player screen. */
    public static void openInternalYoutubePlaylistPlayer(Activity activity, String host, String title, int startIndex, ArrayList<YTVideoModel> list) {
        openPlayer(activity, list, startIndex);
    }

    /**
     * The list travels as a Serializable, since ArrayList and YTVideoModel both are. startIndex
     * must lie within the list, because the player calls list.get(startIndex) directly.
     */
    static void openPlayer(Context context, ArrayList<YTVideoModel> list, int startIndex) {
        context.startActivity(new Intent(context, YTPlayerActivity.class)
                .putExtra(YTPlayerActivity.EXTRA_LIST, list)
                .putExtra(YTPlayerActivity.EXTRA_INDEX, startIndex)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
