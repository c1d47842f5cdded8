/*
 * Shows bookmarked questions as a list of WebViews, each with its stored date and a "Q. n" label.
 * Taps on the row or the question report onUpdateListItem to the listener, and taps on the delete
 * view report onDeleteClicked. Both give the adapter position and the bean. The adapter reads the
 * list it was given and never changes it.
 */
package com.landelio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;

import java.util.ArrayList;

/**
 * Bookmarked questions: the question in a WebView with its date; a tap opens it, the delete view
 * removes it.
 */
public class MCQBookmarkListAdapter extends RecyclerView.Adapter<MCQBookmarkListAdapter.ViewHolder> {

    private final ArrayList<MCQBaseMockTestBean> list;
    private final Response.OnListClickListener<MCQBaseMockTestBean> listener;

    public MCQBookmarkListAdapter(ArrayList<MCQBaseMockTestBean> list, Activity activity, Response.OnListClickListener<MCQBaseMockTestBean> listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_section_result_bookmark, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MCQBaseMockTestBean bean = list.get(position);
        holder.webView.loadDataWithBaseURL("file:///android_asset/", bean.getOptionQuestion() == null ? "" : bean.getOptionQuestion(),
                "text/html", "UTF-8", null);
        // The date and label views are null-checked so a layout without them still binds.
        if (holder.tvDate != null) {
            holder.tvDate.setText(bean.getCreatedAt() == null ? "" : bean.getCreatedAt());
        }
        if (holder.tvCatName != null) {
            // The label is the 1-based row position, not a stored question number.
            holder.tvCatName.setText("Q. " + (position + 1));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final WebView webView;
        final TextView tvDate, tvCatName;

        @SuppressLint("ClickableViewAccessibility")
        ViewHolder(View view) {
            super(view);
            webView = view.findViewById(R.id.wv_que);
            tvDate = view.findViewById(R.id.tv_date);
            tvCatName = view.findViewById(R.id.tv_cat_name);
            view.setOnClickListener(this);
            view.findViewById(R.id.ll_delete).setOnClickListener(this);
            // Returning true for every event means the WebView never handles touches itself; a
            // lift anywhere on the question acts as a tap on the row.
            webView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onClick(v);
                }
                return true;
            });
        }

        @Override
        public void onClick(View v) {
            // The position can be -1 or out of range while the list is changing, and such taps are
            // dropped.
            int position = getAdapterPosition();
            if (position < 0 || position >= list.size()) {
                return;
            }
            // The WebView and the row both fall to the else branch, so only the delete view
            // removes.
            if (v.getId() == R.id.ll_delete) {
                listener.onDeleteClicked(v, position, list.get(position));
            } else {
                listener.onUpdateListItem(v, position, list.get(position));
            }
        }
    }
}
