/*
 * Creating the object starts the load: fetchPaidMock runs under callDBFunction in the background,
 * and its result goes to the callback, which also gets null when an exception was thrown.
 */
package gk.mokerlib.paid.tasks;

import com.helper.task.TaskRunner;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.util.DbHelper;

/**
 * Loads a stored test in the background as soon as it is made; the callback gets null when the
 * test is not stored.
 */
public class TaskFetchMockTest {

    public TaskFetchMockTest(int mockId, TaskRunner.Callback<PaidMockTest> callback) {
        DbHelper dbHelper = MockerPaidSdk.getInstance().getDbHelper();
        TaskRunner.getInstance().executeAsync(() -> dbHelper.callDBFunction(() -> dbHelper.fetchPaidMock(mockId)), callback);
    }
}
