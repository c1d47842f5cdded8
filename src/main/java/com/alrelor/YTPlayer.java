/*
 * A process-wide singleton that opens playlist and player screens through YTUtility and tracks
 * watched video ids in private SharedPreferences. getInstance must run before onVideoPlayed or
 * getWatchedIds does anything; without an instance they skip recording and return an empty set.
 * Each played video's id is added to the stored set, and the video is passed to every registered
 * history listener. The setters return the instance so configuration calls can be chained.
 */
package com.alrelor;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrelor.adapter.YTVideoModel;
import com.alrelor.model.YTOtherProperty;
import com.alrelor.model.YTPlaylistVideoModel;
import com.alrelor.util.YTListener;
import com.config.config.ConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The video playlist library: lists a category's playlists and videos and hands a chosen video to
 * the player screen, remembering what was watched.
 */
public class YTPlayer {

    public enum VideoType {
        OPEN_INTERNAL_PLAYER
    }

    private static YTPlayer instance;

    private final Context context;
    private ConfigManager configManager;
    private VideoType playerType = VideoType.OPEN_INTERNAL_PLAYER;
    /**
     * The list lives as long as the singleton, and listeners are only ever added; registering the
     * same listener twice adds it twice.
     */
    private final List<YTListener.OnHistoryListener> historyListeners = new ArrayList<>();

    private YTPlayer(Context context) {
        // The application context is held so that the static instance does not keep a passed-in
        // activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The first call creates the instance, and every later call returns that same one.
     */
    public static YTPlayer getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new YTPlayer(context);
        }
        return instance;
    }

    public YTPlayer setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public YTPlayer setMarkFavouriteDisable(boolean disable) {
        return this;
    }

    public YTPlayer setMarkBookmarkDisable(boolean disable) {
        return this;
    }

    public YTPlayer setPlayerType(VideoType playerType) {
        this.playerType = playerType;
        return this;
    }

    public YTPlayer addHistoryListener(YTListener.OnHistoryListener listener) {
        historyListeners.add(listener);
        return this;
    }

    /** Lists the playlists of a category, in the order their ids are given. */
    public void openPlaylistMultipleIds(int categoryId, String title, String host, String playlistIds) {
        List<YTPlaylistVideoModel> ranked = new ArrayList<>();
        // Example: the string a, b gives ids a and b with ranks 1 and 2 after trimming; a null
        // string gives no ranked entries.
        for (String id : playlistIds == null ? new String[0] : playlistIds.split(",")) {
            ranked.add(new YTPlaylistVideoModel(id.trim(), ranked.size() + 1));
        }
        // The full id string and the ranked list are serialized as YTOtherProperty JSON, the same
        // form that openYtByPlayListVideos receives.
        String property = ConfigManager.getGson().toJson(new YTOtherProperty(playlistIds, "", ranked));
        openYtByPlayListVideos(title, host, property);
    }

    /** Lists what a category property (YTOtherProperty JSON) names. */
    public void openYtByPlayListVideos(String playerName, String host, String propertyJson) {
        YTUtility.openPlaylistActivity(context, playerName, host, propertyJson);
    }

    public void openSinglePlayVideoActivity(YTVideoModel model) {
        // A one-video list starting at position 0 lets the list-based player show a single video.
        ArrayList<YTVideoModel> list = new ArrayList<>(1);
        list.add(model);
        YTUtility.openPlayer(context, list, 0);
    }

    /** A video was played: it is marked watched and handed to the history listeners. */
    public static void onVideoPlayed(YTVideoModel model) {
        if (instance == null) {
            return;
        }
        // getWatchedIds returns a fresh copy that can be changed and stored, whereas the set that
        // SharedPreferences returns directly must not be modified.
        Set<String> watched = getWatchedIds();
        watched.add(model.getVideoId());
        // apply writes in the background, so the listeners are called without waiting for the
        // write to finish.
        instance.prefs().edit().putStringSet("watched", watched).apply();
        for (YTListener.OnHistoryListener listener : instance.historyListeners) {
            listener.onMaintainHistory(model);
        }
    }

    public static Set<String> getWatchedIds() {
        if (instance == null) {
            return Collections.emptySet();
        }
        return new HashSet<>(instance.prefs().getStringSet("watched", new HashSet<>()));
    }

    private SharedPreferences prefs() {
        // Every call opens the same private preferences file, which holds the watched-id set under
        // a single key.
        return context.getSharedPreferences("yt_player", Context.MODE_PRIVATE);
    }
}
