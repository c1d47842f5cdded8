/*
 * Deletes one history entry by id through PDFHandler on a background thread, then reports success
 * to the given status callback.
 */
package com.pelvivik.task;

import android.content.Context;

import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.pelvivik.PDFHandler;

import java.util.concurrent.Callable;

public class TaskDeleteHistory {

    private final HistoryModelResponse mItem;
    private final Response.Status<Boolean> callback;
    private final PDFHandler testHandler;

    public TaskDeleteHistory(Context context, HistoryModelResponse mItem, Response.Status<Boolean> callback) {
        // The handler is built from the context at construction, so the context is used only here.
        testHandler = new PDFHandler(context);
        this.mItem = mItem;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                testHandler.deleteHistory(mItem.getId());
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // Reports true once the deletion call returns; this task does not invoke the
                // callback's other methods.
                callback.onSuccess(true);
            }
        });
    }
}
