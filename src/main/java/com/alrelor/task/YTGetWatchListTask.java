/*
 * Runs updateList off the calling thread through TaskRunner, then reports true to the callback.
 */
package com.alrelor.task;

import com.alrelor.YTPlayer;
import com.alrelor.adapter.YTVideoModel;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.Set;

/** Marks the videos of a list that were already played. */
public class YTGetWatchListTask {

    private final ArrayList<YTVideoModel> list;

    public YTGetWatchListTask(ArrayList<YTVideoModel> list) {
        this.list = list;
    }

    public void execute(String channelId, Response.Status<Boolean> callback) {
        TaskRunner.getInstance().executeAsync(() -> {
            updateList(channelId, list);
            return true;
        }, callback::onSuccess);
    }

    public static void updateList(String channelId, ArrayList<YTVideoModel> list) {
        // Each model is set from the current watched set, so a stale true is cleared too, and
        // models change in place. With watched {v1}, rows v1 and v2 become true and false.
        Set<String> watched = YTPlayer.getWatchedIds();
        for (YTVideoModel model : list) {
            model.setWatched(watched.contains(model.getVideoId()));
        }
    }
}
