/*
 * Binds a caller-owned list of YTVideoModel rows to yt_item_video views: each row shows a title
 * and a tag, and a tap passes the item and its YTType to the listener. The list is read directly,
 * so the caller must notify the adapter after changing it.
 */
package com.alrelor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrelor.R;
import com.alrelor.util.YTType;

import java.util.ArrayList;

public class YTVideoAdapter extends RecyclerView.Adapter<YTVideoAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<YTVideoModel> list;
    private final OnItemClickListener<YTVideoModel> listener;

    public YTVideoAdapter(Activity activity, YTType type, ArrayList<YTVideoModel> list, OnItemClickListener<YTVideoModel> listener) {
        this.activity = activity;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.yt_item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YTVideoModel item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        if (item.getYtType() == YTType.PLAYLIST) {
            holder.tvType.setText(R.string.yt_playlist);
        } else {
            // The empty string is needed because holders are recycled; without it, an unwatched
            // row could keep the watched tag of the row it showed before.
            holder.tvType.setText(item.isWatched() ? activity.getString(R.string.yt_watched) : "");
        }
        // The listener is set again on each bind, so a click reports the item now in this holder,
        // not the one it was created for.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item, item.getYtType()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvType;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvType = view.findViewById(R.id.tv_type);
        }
    }
}
