/*
 * Inflates each row from the layout id the caller supplies, then fills a title and shows or hides
 * an image. Either view may be missing from that layout, so binding checks both for null. Taps
 * reach OnCustomClick with the adapter position.
 */
package gk.mokerlib.paid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.bean.CategoryBean;

/**
 * List of section names; a tap gives the position.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {

    private final ArrayList<CategoryBean> list;
    private final OnCustomClick onCustomClick;
    private final int layoutRes;
    /**
     * Read on each bind, so changing it only affects rows bound afterwards unless the caller
     * notifies the adapter.
     */
    private boolean isTextual;

    public CategoryListAdapter(ArrayList<CategoryBean> list, OnCustomClick onCustomClick, int layoutRes) {
        this.list = list;
        this.onCustomClick = onCustomClick;
        this.layoutRes = layoutRes;
    }

    /**
     * Text only: the image of each row is hidden.
     */
    public void setTextual(boolean textual) {
        isTextual = textual;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // findViewById returned null if the caller's layout has no tv_title.
        if (holder.tvTitle != null) {
            holder.tvTitle.setText(list.get(position).getCategoryName());
        }
        if (holder.ivImage != null) {
            // Visibility is set both ways because a recycled holder keeps the value from its
            // previous bind.
            holder.ivImage.setVisibility(isTextual ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final ImageView ivImage;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivImage = itemView.findViewById(R.id.iv_image);
            itemView.setOnClickListener(v -> {
                // NO_POSITION occurs while a row is being removed, or after a data change before
                // layout runs. The tap is dropped then.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onCustomClick.onCustomItemClick(getAdapterPosition());
                }
            });
        }
    }
}
