/*
 * Runs two tasks through TaskRunner.executeAsync: one records its worker thread and returns a
 * value, and the other throws. The test waits until both have run, then drains the main looper
 * once more. This proves that the failed task's callback never fires and that the good result
 * arrived on the main looper from another thread.
 */
package com.helper.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import testing.TestServer;

/** Work runs off the main thread and its result comes back on it; a failed task reports nothing. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void resultIsDeliveredOnTheMainThreadAndFailureIsNot() throws InterruptedException {
        List<String> delivered = new ArrayList<>();
        Thread[] worker = new Thread[1];
        TaskRunner.getInstance().executeAsync(() -> {
            worker[0] = Thread.currentThread();
            return "done";
        }, result -> delivered.add(result + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other")));
        boolean[] failed = new boolean[1];
        TaskRunner.getInstance().executeAsync(() -> {
            failed[0] = true;
            throw new IllegalStateException("fails");
        }, result -> delivered.add("failed task delivered"));
        assertTrue(TestServer.waitUntil(() -> failed[0] && delivered.contains("done@main")));
        // The pause and the looper idle give any late delivery from the failed task a chance to
        // land before the count is checked.
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, delivered.size());
        assertFalse(worker[0] == Looper.getMainLooper().getThread());
    }
}
