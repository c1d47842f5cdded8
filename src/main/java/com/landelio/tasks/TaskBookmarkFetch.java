/*
 * Loads the bookmarks through the given helper as a TaskRunner job and passes the list straight to
 * the callback; the task holds nothing beyond these two references.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.database.MCQDbHelper;

import java.util.ArrayList;

/**
 * Reads every bookmarked question, newest first, and answers on the main thread.
 */
public class TaskBookmarkFetch {

    private final MCQDbHelper dbHelper;
    private final MCQCallback<ArrayList<MCQBaseMockTestBean>> callback;

    public TaskBookmarkFetch(MCQDbHelper dbHelper, MCQCallback<ArrayList<MCQBaseMockTestBean>> callback) {
        this.dbHelper = dbHelper;
        this.callback = callback;
    }

    public void execute(String... params) {
        // The order comes from rowid descending in getBookmarks, so a question that is removed and
        // bookmarked again moves back to the top.
        TaskRunner.getInstance().executeAsync(dbHelper::getBookmarks, callback::onCallback);
    }
}
