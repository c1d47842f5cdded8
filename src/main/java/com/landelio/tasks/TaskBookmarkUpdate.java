/*
 * Runs MCQDbHelper.toggleBookmark as a TaskRunner job. The question, its test, category and
 * sub-category are captured at construction, and the callback gets the helper's boolean result.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQResponseCallback;
import com.landelio.util.database.MCQDbHelper;

/**
 * Toggles the bookmark of a question and answers once, with true when it is now bookmarked.
 */
public class TaskBookmarkUpdate {

    private final MCQDbHelper dbHelper;
    private final MCQBaseMockTestBean bean;
    private final int mockTestId;
    private final int catId;
    private final int subCatId;
    private final MCQResponseCallback<Boolean> callback;

    public TaskBookmarkUpdate(MCQDbHelper dbHelper, MCQBaseMockTestBean bean, int mockTestId, int catId, int subCatId, MCQResponseCallback<Boolean> callback) {
        this.dbHelper = dbHelper;
        this.bean = bean;
        this.mockTestId = mockTestId;
        this.catId = catId;
        this.subCatId = subCatId;
        this.callback = callback;
    }

    public void execute(String... params) {
        // Each run flips the stored state, so two runs return it to where it started; the test,
        // category and sub-category ids given here, not the bean's own, are the ones stored with
        // the bookmark.
        TaskRunner.getInstance().executeAsync(() -> dbHelper.toggleBookmark(bean, mockTestId, catId, subCatId), callback::onCallback);
    }
}
