/*
 * Checks a test and its saved attempt off the main thread, then maps the outcome code to one
 * callback method. verify checks the test data first, then whether a saved attempt still exists in
 * the database, and only then the remaining time, so earlier errors win over time-over.
 */
package gk.mokerlib.paid.util;

import android.app.Activity;

import com.helper.task.TaskRunner;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.PaidTestCat;

/**
 * Checks a test and its stored attempt before the test starts; the answer comes on the main thread.
 */
public class VerifyTestBeforeStart {

    /**
     * Internal outcome codes: only verify produces them, and startVerifying maps each one to a
     * single callback.
     */
    private static final int OK = 0, TEST_ERROR = 1, RESULT_ERROR = 2, TIME_OVER = 3;

    private final Activity activity;
    private final PaidMockTest paidMockTest;
    private final int sectionCount;
    private final int secondsLeft;
    private final PaidResult result;
    private final OnVerifyTestCallback callback;

    public VerifyTestBeforeStart(Activity activity, PaidMockTest paidMockTest, int sectionCount, int secondsLeft,
                                 PaidResult result, OnVerifyTestCallback callback) {
        this.activity = activity;
        this.paidMockTest = paidMockTest;
        this.sectionCount = sectionCount;
        this.secondsLeft = secondsLeft;
        this.result = result;
        this.callback = callback;
    }

    public void startVerifying() {
        TaskRunner.getInstance().executeAsync(this::verify, status -> {
            // No callback is made once the Activity is finishing, and none at all when callback is
            // null.
            if (activity.isFinishing() || callback == null) {
                return;
            }
            switch (status) {
                case TEST_ERROR:
                    callback.onTestDataError();
                    break;
                case RESULT_ERROR:
                    callback.onResultError();
                    break;
                case TIME_OVER:
                    callback.syncResult();
                    break;
                default:
                    callback.onSuccess();
            }
        });
    }

    private int verify() {
        // Example: a sectionCount of 0 fails here even if the test holds questions.
        if (paidMockTest == null || sectionCount < 1) {
            return TEST_ERROR;
        }
        for (PaidTestCat cat : new PaidTestCat[]{paidMockTest.getCat1(), paidMockTest.getCat2(), paidMockTest.getCat3(),
                paidMockTest.getCat4(), paidMockTest.getCat5(), paidMockTest.getCat6(), paidMockTest.getCat7(),
                paidMockTest.getCat8(), paidMockTest.getCat9(), paidMockTest.getCat10()}) {
            // A section that announces questions but carries no list, null or empty, marks the
            // test as broken; sections announcing 0 questions are skipped.
            if (cat != null && cat.getNoOfQuestions() > 0 && (cat.getPaidQuestions() == null || cat.getPaidQuestions().isEmpty())) {
                return TEST_ERROR;
            }
        }
        // Only an attempt that was already saved (id above 0) is checked; a new one with id 0
        // passes.
        if (result != null && result.getId() > 0) {
            DbHelper dbHelper = MockerPaidSdk.getInstance(activity).getDbHelper();
            // The lookup runs on this background thread, and both a missing row and a database
            // exception give RESULT_ERROR.
            PaidResult stored = dbHelper.callDBFunction(() -> dbHelper.fetchPaidResultById(result.getId()));
            if (stored == null) {
                return RESULT_ERROR;
            }
        }
        // Example: a secondsLeft of 0 gives TIME_OVER and then syncResult; 1 or more gives OK.
        return secondsLeft <= 0 ? TIME_OVER : OK;
    }

    public interface OnVerifyTestCallback {
        void onSuccess();

        void onResultError();

        void onTestDataError();

        void syncResult();
    }
}
