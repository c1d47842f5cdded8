/*
 * Counts one test view through the shared TaskRunner, using the database helper taken from MCQSdk
 * when the task is built. When the work finishes, it signals MCQSdk so the statistics listeners
 * can refresh.
 */
package com.landelio.stats;

import android.content.Context;

import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.util.database.MCQDbHelper;

/**
 * Counts one view of a test, then tells the statistics listeners.
 */
public class TaskSaveStatistics {

    private final MCQDbHelper dbHelper;
    private final int testId;
    private final int catId;
    private final int subCatId;

    public TaskSaveStatistics(Context context, int testId, int catId, int subCatId) {
        this.dbHelper = MCQSdk.getInstance().getDBObject(context);
        this.testId = testId;
        this.catId = catId;
        this.subCatId = subCatId;
    }

    public void execute(String... params) {
        TaskRunner.getInstance().executeAsync(() -> {
            // Null data leaves any stored statistics JSON as it is, and true adds one view and one
            // pending view for this test.
            dbHelper.saveStatistics(testId, catId, subCatId, null, true);
            return true;
        }, result -> MCQSdk.getInstance().dispatchStatsUpdated());
    }
}
