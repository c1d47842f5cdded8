/*
 * Flips a question's bookmark state in the background with DbHelper.toggleBookmark, wrapped in
 * callDBFunction, and reports only whether the toggle ran.
 */
package gk.mokerlib.paid.tasks;

import com.helper.task.TaskRunner;

import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.DbHelper;

/**
 * Toggles the bookmark of a question: removed when present, otherwise stored.
 */
public class TaskBookmarkUpdate {

    private final DbHelper dbHelper;
    private final PaidQuestion question;
    private final int mockId;
    private final int secId;
    private final String secName;
    private final PaidResponse.Callback<Boolean> callback;

    public TaskBookmarkUpdate(DbHelper dbHelper, PaidQuestion question, int mockId, int secId, String secName,
                              PaidResponse.Callback<Boolean> callback) {
        this.dbHelper = dbHelper;
        this.question = question;
        this.mockId = mockId;
        this.secId = secId;
        this.secName = secName;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(() -> dbHelper.callDBFunction(() -> {
            dbHelper.toggleBookmark(question, mockId, secId, secName);
            // The constant TRUE marks that the toggle finished, while callDBFunction yields null
            // when it throws; the callback below uses that difference to tell the two cases apart.
            return Boolean.TRUE;
        }), done -> {
            if (done == null) {
                callback.onError(new Exception("Bookmark update failed"));
            } else {
                // True is sent for both an added and a removed bookmark, so callers that need the
                // new state must look it up again, for example with isBookmarked.
                callback.onSuccess(true);
            }
        });
    }
}
