/*
 * Runs Callables on one shared cached thread pool and posts each result to its callback on the
 * main thread through a Handler bound to the main Looper. The single instance is created lazily
 * and shared by all callers. When a task throws, the exception is only logged and the callback
 * never runs, so onComplete never reports a failure.
 */
package com.helper.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskRunner {

    private static final String TAG = "TaskRunner";
    private static TaskRunner instance;
    /**
     * A cached pool creates threads on demand, so tasks are not queued behind each other.
     */
    private final Executor executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);
    }

    public static synchronized TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        executor.execute(() -> {
            final R result;
            try {
                result = callable.call();
            } catch (Exception e) {
                Log.e(TAG, "task failed", e);
                return;
            }
            if (callback != null) {
                handler.post(() -> callback.onComplete(result));
            }
        });
    }

    public <R> void executeAsync(Callable<R> callable) {
        executeAsync(callable, null);
    }
}
