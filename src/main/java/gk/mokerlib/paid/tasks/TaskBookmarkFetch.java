/*
 * Loads all bookmarked questions off the main thread through callDBFunction and delivers either
 * the list or an error to a PaidResponse callback.
 */
package gk.mokerlib.paid.tasks;

import com.helper.task.TaskRunner;

import java.util.ArrayList;

import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.DbHelper;

/**
 * Every bookmarked question, newest first.
 */
public class TaskBookmarkFetch {

    private final DbHelper dbHelper;
    private final PaidResponse.Callback<ArrayList<PaidQuestion>> callback;

    public TaskBookmarkFetch(DbHelper dbHelper, PaidResponse.Callback<ArrayList<PaidQuestion>> callback) {
        this.dbHelper = dbHelper;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(() -> dbHelper.callDBFunction(dbHelper::fetchBookmarks), list -> {
            // fetchBookmarks returns an empty list when nothing is stored, so null only means the
            // query threw inside callDBFunction.
            if (list == null) {
                callback.onError(new Exception("Bookmarks not loaded"));
            } else {
                callback.onSuccess(list);
            }
        });
    }
}
