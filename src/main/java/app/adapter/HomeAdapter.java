/*
 * Renders HomeBeanData items as rows with a title, an optional subtitle and an icon, all from one
 * layout, and reports taps with the tapped item. The icon comes from a local resource when one is
 * set, else from a URL through Picasso, else the placeholder.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.tasks.ItemClickListener;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<HomeBeanData> items;

    private final ItemClickListener<HomeBeanData> itemClickListener;

    public HomeAdapter(List<HomeBeanData> items, ItemClickListener<HomeBeanData> itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is read directly.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(neet.ug.latest.R.layout.slot_home_neet_jee, parent, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HomeViewHolder) {
            HomeViewHolder holder = (HomeViewHolder) viewHolder;
            // Saved so onClick can fetch the same item from items.
            holder.position = i;

            HomeBeanData data = items.get(i);
            holder.titleView.setText(data.getTitle());
            // An empty or null subtitle hides the view so a recycled row does not show old text.
            if (!TextUtils.isEmpty(data.getSubTitle())) {
                holder.subtitleView.setText(data.getSubTitle());
                holder.subtitleView.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }


            // A positive resource id wins over a URL; the placeholder covers both the loading
            // period and the case with neither.
            if (data.getImageRes() > 0) {
                holder.iconView.setImageResource(data.getImageRes());
            } else if (!TextUtils.isEmpty(data.getImageUrl())) {
                Picasso.get().load(data.getImageUrl()).placeholder(R.drawable.exam_place_holder)
                        .into(holder.iconView);
            } else {
                holder.iconView.setImageResource(R.drawable.exam_place_holder);
            }

        }
    }

    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
        int position;

        public HomeViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(neet.ug.latest.R.id.iv_home_category);
            titleView = itemView.findViewById(neet.ug.latest.R.id.tv_home_category);
            subtitleView = itemView.findViewById(neet.ug.latest.R.id.tv_home_sub_category);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the title view along with the item; the listener is called without a null
            // check, so it must be non-null.
            itemClickListener.onItemClicked(titleView, items.get(position));
        }
    }
}
