/*
 * Shows a list of HomeModel items as cards with an HTML title, a date and share and bookmark
 * buttons. The caller's list is held directly, so the caller and the adapter see the same items.
 * Tapping a card opens ImportantInfoDesActivity with the item's fields. The bookmark button flips
 * the favourite flag in the database and swaps in an updated copy of the item. When the last row
 * is bound, the optional load-more listener is asked to fetch more.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.DatabaseHelper;
import letest.ncertbooks.AppComponent;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.utils.SupportUtil;

import neet.ug.latest.R;

public class ImportantInfoAdapter extends RecyclerView.Adapter<ImportantInfoAdapter.ImportantInfoViewHolder> {

    private Context context;

    private ArrayList<HomeModel> items;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    /**
     * The list is kept by reference. The bookmark handler replaces entries in this same list, and
     * load-more callers are expected to append to it.
     */
    public ImportantInfoAdapter(Context context, ArrayList<HomeModel> items, ImportantInfoAdapter.OnLoadMoreListener loadMoreListener, boolean enableLoadMore) {
        this.items = items;
        this.context = context;
        this.loadMoreListener = loadMoreListener;
        this.enableLoadMore = enableLoadMore;
    }


    @Override
    public ImportantInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.important_info_child_layout, parent, false);
        return new ImportantInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImportantInfoAdapter.ImportantInfoViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The title is stored as HTML and rendered as styled text. The share button renders the
        // same title to plain text.
        holder.description.setText(Html.fromHtml(items.get(position).getTitle()));
        holder.date.setText(items.get(position).getUpdatedAt());

        // Only isFav() == 1 counts as bookmarked. Every other value shows the empty bookmark icon.
        int resImage = (items.get(position).isFav() == 1) ? R.drawable.bookmark_gray : R.drawable.bookmark_non_fill;
        holder.bookmarkButton.setImageResource(resImage);

        // The click handlers capture the bind-time position. notifyDataSetChanged after a bookmark
        // change rebinds every row, so the captured positions are refreshed.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImportantInfoDesActivity.class);
                intent.putExtra("des",items.get(position).getDescription());
                intent.putExtra("title",items.get(position).getTitle());
                intent.putExtra("show_date",items.get(position).getUpdatedAt());
                intent.putExtra("id",items.get(position).getId());
                context.startActivity(intent);
            }
        });



        holder.shareButton.setOnClickListener(view -> {
            SupportUtil.share(Html.fromHtml(items.get(position).getTitle()).toString(), context);
        });
        holder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle rule: 1 becomes 0, and any other value becomes 1. For example, an item
                // with fav 0 is written as 1 and then shows the gray bookmark.
                int fav = (items.get(position).isFav() == 1)? 0 : 1;
                final DatabaseHelper databaseHelper = AppComponent.getInstance().getDatabase();
                final int finalFav = fav;
                // The database write is passed to callDBFunction as a Callable. The list update
                // below runs right after the hand-off, without waiting for a result.
                databaseHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        databaseHelper.setImportantInfoFav(finalFav,items.get(position).getId());
                        return null;
                    }
                });
                // A new HomeModel is built with id, category, description, title, date and the new
                // flag. It replaces the old entry at the same index, so the row redraws with the
                // toggled icon.
                HomeModel model = new HomeModel();
                model.setId(items.get(position).getId());
                model.setCategoryId(items.get(position).getCategoryId());
                model.setFav(finalFav);
                model.setDescription(items.get(position).getDescription());
                model.setTitle(items.get(position).getTitle());
                model.setUpdatedAt(items.get(position).getUpdatedAt());
                items.remove(position);
                items.add(position, model);
                notifyDataSetChanged();
            }
        });
        // Request more items once the last item is bound

        if (enableLoadMore && loadMoreListener != null && position == (items.size() - 1)) {
            loadMoreListener.onCustomLoadMore();
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    // Infinite scrolling listener for RecyclerView
    public interface OnLoadMoreListener {
        void onCustomLoadMore();
    }

    /**
     * Finds the row's views once per holder. onBindViewHolder fills them and sets their listeners
     * on every bind.
     */
    public class ImportantInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView description;
        private TextView date;
        private CardView card;
        private ImageView shareButton;
        private ImageView bookmarkButton;
        public ImportantInfoViewHolder(View itemView) {
            super(itemView);
            description=itemView.findViewById(R.id.tv_quotes_des);
            date = itemView.findViewById(R.id.tv_impt_info_date);
            shareButton = itemView.findViewById(R.id.iv_quote_share);
            bookmarkButton = itemView.findViewById(R.id.iv_quote_bookmark);
            card = itemView.findViewById(R.id.cardview1);
        }
    }


}
