/*
 * Binds one PDF history row in a list and handles its clicks. setData fills the row through the
 * base holder. A tap decodes the stored item into a PDFModel and opens the viewer. The delete icon
 * runs TaskDeleteHistory in the background and then tells the list listener to drop the row. The
 * two constructors differ in which listener they keep and in how view counts are enabled.
 */
package com.pelvivik.model.holder;

import android.view.View;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.model.base.BaseHistoryViewHolder;
import com.pelvivik.PDFViewer;
import com.pelvivik.R;
import com.pelvivik.model.PDFModel;
import com.pelvivik.task.TaskDeleteHistory;

import app.callbacks.StatusHelper;

public class PDFHistoryViewHolder extends BaseHistoryViewHolder {

    private final boolean isEnableViewCount;

    public PDFHistoryViewHolder(View view, Response.OnListUpdateListener<HistoryModelResponse> onUpdateUiListener) {
        super(view, onUpdateUiListener);
        this.onUpdateUiListener = onUpdateUiListener;
        // The delete icon shows only when an update listener exists, because removal is reported
        // through it; a null listener hides the icon.
        this.ivDelete.setVisibility(onUpdateUiListener == null ? View.GONE : View.VISIBLE);
        this.isEnableViewCount = ConfigManager.getInstance().isEnableStatistics();
    }

    public PDFHistoryViewHolder(View view, Response.OnListClickListener<HistoryModelResponse> onClickOverrideListener) {
        super(view, onClickOverrideListener);
        this.onClickOverrideListener = onClickOverrideListener;
        // Unlike the update-listener constructor, this one shows view counts if either the viewer
        // or the statistics config enables them.
        this.isEnableViewCount = PDFViewer.getInstance().isEnableViewCount() || ConfigManager.getInstance().isEnableStatistics();
    }

    public static int getLayout() {
        return R.layout.pdf_item_history;
    }

    @Override
    public void initViews(View itemView) {
    }

    @Override
    public boolean isEnableViewCount() {
        return isEnableViewCount;
    }

    public void setData(HistoryModelResponse item) {
        // The subtitle is the pdf_views string filled with the item's formatted view count.
        super.setData(item, "PDF", itemView.getContext().getString(R.string.pdf_views, item.getViewCountFormatted()));
    }

    @Override
    public void onItemClicked(final View view, final int position, final HistoryModelResponse itemObject) {
        // Decodes the JSON of mItem, not of the itemObject argument, into a PDFModel.
        PDFModel pdfModel = mItem.getJsonModel(new TypeToken<PDFModel>() {
        });

        // calls the open method
        PDFViewer.openPdfViewerFromHistory(view.getContext(), pdfModel);
        // The listener is told after the viewer opens, so it can refresh the row; without a
        // listener the click only opens the PDF.
        if (null != onUpdateUiListener) onUpdateUiListener.onUpdateListItem(view, position, itemObject);
    }

    @Override
    public void onDeleteClicked(final View view, final int position, final HistoryModelResponse itemObject) {
        TaskDeleteHistory deleteHistory = new TaskDeleteHistory(view.getContext(), mItem, new Response.Status<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (null != onUpdateUiListener)
                    onUpdateUiListener.onRemovedListItem(view, position, itemObject);
            }

            @Override
            public void onProgressUpdate(Boolean aBoolean) {
                StatusHelper.notifyFlag(this, aBoolean);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                StatusHelper.notifyRetry(this, retry);
            }
        });
        deleteHistory.execute();
    }

    @Override
    public void onUpdateUi(HistoryModelResponse itemObject) {
    }
}
