/*
 * Row holder for MCQ entries in a shared history list, built on BaseHistoryViewHolder, which
 * supplies the item model mItem, views such as tvStatus and ivDelete, and the listeners. Tapping a
 * row rebuilds the stored test from JSON and reopens it through MCQSdk. Delete runs
 * TaskDeleteHistory and then asks the update listener to remove the row. The isUniqueMcqIdsInList
 * flag is passed to the delete task and also hides the status label.
 */
package com.landelio.adapter.holder;

import android.text.TextUtils;
import android.view.View;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.model.base.BaseHistoryViewHolder;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.tasks.TaskDeleteHistory;

public class MCQHistoryViewHolder extends BaseHistoryViewHolder {

    /**
     * Set through setUniqueMcqIdsInList, which returns this so it can be chained after
     * construction.
     */
    public boolean isUniqueMcqIdsInList = false;
    private final boolean isEnableViewCount;

    public MCQHistoryViewHolder(View view, Response.OnListClickListener<HistoryModelResponse> onClickOverrideListener) {
        super(view, onClickOverrideListener);
        this.onClickOverrideListener = onClickOverrideListener;
        this.isEnableViewCount = ConfigManager.getInstance().isEnableStatistics();
    }

    /**
     * The delete icon is shown only when an update listener is given, because the removal is
     * reported back through it.
     */
    public MCQHistoryViewHolder(View view, Response.OnListUpdateListener<HistoryModelResponse> onUpdateUiListener) {
        super(view, onUpdateUiListener);
        this.onUpdateUiListener = onUpdateUiListener;
        this.ivDelete.setVisibility(null == onUpdateUiListener ? View.GONE : View.VISIBLE);
        this.isEnableViewCount = ConfigManager.getInstance().isEnableStatistics();

    }

    @Override
    public void initViews(View view) {
    }

    public static int getLayout() {
        return R.layout.mcq_item_history;
    }

    @Override
    public boolean isEnableViewCount() {
        return isEnableViewCount;
    }

    @Override
    public void onDeleteClicked(final View view, final int position, final HistoryModelResponse response) {
        // The callback runs after the background delete finishes, and only then is the list told
        // to drop the row.
        new TaskDeleteHistory(view.getContext(), mItem, isUniqueMcqIdsInList, new MCQCallback<Boolean>() {
            @Override
            public void onCallback(Boolean isDeleted) {
                if (null != onUpdateUiListener)
                    onUpdateUiListener.onRemovedListItem(view, position, response);
            }
        }).execute();
    }

    @Override
    public void onItemClicked(View view, int position, HistoryModelResponse response) {
        // Rebuilds the test settings from the JSON stored with the history item.
        MCQTestProperty model = mItem.getJsonModel(new TypeToken<MCQTestProperty>() {});
        // item type 4 reopens the test in solution mode
        if (mItem.getItemType() == 4)
            model.setSolution(true);

        // The test is opened first, and then the update listener is told so the list can refresh
        // this row.
        MCQSdk.getInstance().openMockTest(view.getContext(), model);
        if (null != onUpdateUiListener)
            onUpdateUiListener.onUpdateListItem(view, position, response);
    }

    @Override
    public void onUpdateUi(HistoryModelResponse response) {
        // Status text appears only when ids are not unique and the item has a state; in every
        // other case it is hidden, which also resets a recycled row.
        if (!isUniqueMcqIdsInList && !TextUtils.isEmpty(response.getItemState())) {
            tvStatus.setText(response.getItemState());
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }
    }

    public void setData(HistoryModelResponse response) {
        // Passes "MCQ" and an attempts caption, built from the formatted view count, to the base
        // setData.
        super.setData(response, "MCQ", itemView.getContext().getString(R.string.mcq_attempts, response.getViewCountFormatted()));
    }

    public MCQHistoryViewHolder setUniqueMcqIdsInList(boolean uniqueMcqIdsInList) {
        isUniqueMcqIdsInList = uniqueMcqIdsInList;
        return this;
    }
}
