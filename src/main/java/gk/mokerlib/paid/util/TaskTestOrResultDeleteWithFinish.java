/*
 * Deletes a stored test, a stored attempt or both in the background under callDBFunction, then
 * finishes the given Activity from TaskRunner's callback.
 */
package gk.mokerlib.paid.util;

import android.app.Activity;

import com.helper.task.TaskRunner;

import gk.mokerlib.paid.MockerPaidSdk;

/**
 * Deletes a broken test and/or attempt (ids above 0) in the background, then closes the screen.
 */
public class TaskTestOrResultDeleteWithFinish {

    private final Activity activity;
    private final int mockId;
    private final int resultId;

    public TaskTestOrResultDeleteWithFinish(Activity activity, int mockId, int resultId) {
        this.activity = activity;
        this.mockId = mockId;
        this.resultId = resultId;
    }

    public void execute() {
        DbHelper dbHelper = MockerPaidSdk.getInstance(activity).getDbHelper();
        TaskRunner.getInstance().executeAsync(() -> dbHelper.callDBFunction(() -> {
            // An id of 0 or below skips its delete, so passing 0 for one id removes only the
            // other.
            if (mockId > 0) {
                dbHelper.deletePaidMock(mockId);
            }
            if (resultId > 0) {
                dbHelper.deletePaidResult(resultId);
            }
            return Boolean.TRUE;
        }), done -> activity.finish());
    }
}
