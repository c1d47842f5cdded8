/*
 * Looks up the bookmark state of one question in one test section off the main thread through
 * TaskRunner, and hands the answer to a PaidResponse callback. The lookup goes through
 * callDBFunction, which serializes database access and turns any exception into null.
 */
package gk.mokerlib.paid.tasks;

import com.helper.task.TaskRunner;

import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.DbHelper;

/**
 * Tells whether the question of this test section is bookmarked.
 */
public class TaskBookmarkCheck {

    private final DbHelper dbHelper;
    private final PaidQuestion question;
    private final int mockId;
    private final int secId;
    private final PaidResponse.Callback<Boolean> callback;

    public TaskBookmarkCheck(DbHelper dbHelper, PaidQuestion question, int mockId, int secId, PaidResponse.Callback<Boolean> callback) {
        this.dbHelper = dbHelper;
        this.question = question;
        this.mockId = mockId;
        this.secId = secId;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(() -> dbHelper.callDBFunction(
                () -> dbHelper.isBookmarked(question.getId(), mockId, secId)), found -> {
            // isBookmarked itself returns a primitive, so null here only comes from callDBFunction
            // catching an exception.
            if (found == null) {
                callback.onError(new Exception("Bookmark check failed"));
            } else {
                callback.onSuccess(found);
            }
        });
    }
}
