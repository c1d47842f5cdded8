/*
 * Base view holder for history rows. Each constructor stores one of two listeners, then binds the
 * shared views and lets the subclass bind its own. setData fills title, date, type and view count,
 * sends row clicks to the click listener if one was given and otherwise to the subclass, wires the
 * delete button, and calls onUpdateUi last.
 */
package com.helper.model.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;

import neet.ug.latest.R;

public abstract class BaseHistoryViewHolder extends RecyclerView.ViewHolder {

    protected HistoryModelResponse mItem;
    protected Response.OnListUpdateListener<HistoryModelResponse> onUpdateUiListener;
    protected Response.OnListClickListener<HistoryModelResponse> onClickOverrideListener;
    protected ImageView ivDelete;
    protected TextView tvStatus;
    protected TextView tvTitle, tvDate, tvType, tvViews;

    public BaseHistoryViewHolder(@NonNull View itemView, Response.OnListUpdateListener<HistoryModelResponse> onUpdateUiListener) {
        super(itemView);
        this.onUpdateUiListener = onUpdateUiListener;
        bindViews(itemView);
    }

    public BaseHistoryViewHolder(@NonNull View itemView, Response.OnListClickListener<HistoryModelResponse> onClickOverrideListener) {
        super(itemView);
        this.onClickOverrideListener = onClickOverrideListener;
        bindViews(itemView);
    }

    private void bindViews(View view) {
        // An id missing from the layout leaves its field null; setText and the null checks below
        // skip such views.
        tvTitle = view.findViewById(R.id.tv_title);
        tvDate = view.findViewById(R.id.tv_date);
        tvType = view.findViewById(R.id.tv_type);
        tvViews = view.findViewById(R.id.tv_views);
        tvStatus = view.findViewById(R.id.tv_status);
        ivDelete = view.findViewById(R.id.iv_delete);
        // initViews runs inside the super constructor, before the subclass's field initializers
        // and constructor body, so a field it sets that also has an initializer gets overwritten
        // afterwards.
        initViews(view);
    }

    public abstract void initViews(View view);

    public abstract boolean isEnableViewCount();

    public abstract void onItemClicked(View view, int position, HistoryModelResponse item);

    public abstract void onDeleteClicked(View view, int position, HistoryModelResponse item);

    public abstract void onUpdateUi(HistoryModelResponse item);

    public abstract void setData(HistoryModelResponse item);

    protected void setData(HistoryModelResponse item, String typeLabel, String viewsText) {
        mItem = item;
        setText(tvTitle, item.getTitle());
        setText(tvDate, item.getCreatedAt());
        setText(tvType, typeLabel);
        if (tvViews != null) {
            // Example: a viewCount of 0 hides the views text even when counting is enabled; a
            // viewCount of 12 with counting enabled shows viewsText.
            boolean show = isEnableViewCount() && item.getViewCount() > 0;
            tvViews.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                tvViews.setText(viewsText);
            }
        }
        // The listener reads mItem at click time, so a recycled holder reports the item it was
        // last bound to.
        itemView.setOnClickListener(v -> {
            if (onClickOverrideListener != null) {
                onClickOverrideListener.onItemClicked(v, mItem);
            } else {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is being
                // removed or is not yet laid out.
                onItemClicked(v, getAdapterPosition(), mItem);
            }
        });
        if (ivDelete != null) {
            ivDelete.setOnClickListener(v -> onDeleteClicked(v, getAdapterPosition(), mItem));
        }
        // Called only after every view and listener above has been set.
        onUpdateUi(item);
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
