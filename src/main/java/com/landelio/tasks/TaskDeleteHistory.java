/*
 * Removes the attempts behind one history entry as a TaskRunner job through MCQDbUtil. The
 * unique-id flag picks which delete overload runs, and the callback gets true once that call
 * returns.
 */
package com.landelio.tasks;

import android.content.Context;

import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.database.MCQDbUtil;

/**
 * Deletes a history row's attempts: every attempt of the test in unique-id mode, otherwise those
 * of the test within its category.
 */
public class TaskDeleteHistory {

    private final MCQDbUtil dbUtil;
    private final HistoryModelResponse item;
    private final boolean isUniqueMcqIdsInList;
    private final MCQCallback<Boolean> callback;

    public TaskDeleteHistory(Context context, HistoryModelResponse item, boolean isUniqueMcqIdsInList, MCQCallback<Boolean> callback) {
        // The MCQDbUtil instance is resolved from the context when the task is built, not when it
        // runs.
        this.dbUtil = MCQDbUtil.getInstance(context);
        this.item = item;
        this.isUniqueMcqIdsInList = isUniqueMcqIdsInList;
        this.callback = callback;
    }

    public void execute(String... params) {
        TaskRunner.getInstance().executeAsync(() -> {
            if (isUniqueMcqIdsInList) {
                dbUtil.deleteMockTestHistory(item.getId());
            } else {
                dbUtil.deleteMockTestHistory(item.getCatId(), item.getId());
            }
            // The result is always true, so the callback never learns how many rows were removed.
            return true;
        }, callback::onCallback);
    }
}
