/*
 * Shows daily update articles in a list whose ad and paging behavior comes from
 * NativeAdsListAdapter; this class supplies row creation and binding through the two abstract
 * hooks. Each bind fills title, date, optional view count, bookmark state and a Picasso-loaded
 * image, and wires taps: the card opens the full article with a shared-element transition, the
 * bookmark flips the favorite in the database and in the list, and the share buttons hand the
 * article to DynamicUrlCreator. The superclass's load-more callback is forwarded to
 * LoadMoreListener, and ListChangeListener hears when a bound item's id falls below lastLoadedId.
 */
package app.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;

import com.midanix.OnCustomLoadMore;
import com.midanix.adapter.NativeAdsListAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.AppComponent;
import letest.ncertbooks.DailyUpdateFullDesActivity;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import neet.ug.latest.R;

public class DailyUpdatesAdapter extends NativeAdsListAdapter {
    /**
     * Read once in the constructor; decides whether view counts can appear at all.
     */
    private final boolean statsEnabled;

    private ArrayList<DailyUpdatesModel> updates;
    private Activity activity;
    private int layoutRes;
    private final DynamicUrlCreator urlCreator;
    private final LoadMoreListener loadMoreListener;
    /**
     * Threshold compared with each bound item's id to decide when to call onNearEnd.
     */
    private int lastLoadedId = 0;
    private ListChangeListener listChangeListener;

    public DailyUpdatesAdapter(final Activity activity, ArrayList<DailyUpdatesModel> updates, int layoutRes,
                               final LoadMoreListener loadMoreListener, ListChangeListener listChangeListener) {

        // The anonymous OnCustomLoadMore cannot use this object's field before super() returns, so
        // it captures the final constructor parameter and skips the call when that listener is
        // null.
        super(activity, updates, com.landelio.R.layout.native_pager_ad_app_install, new OnCustomLoadMore() {
            @Override
            public void onLoadMore() {
                if (loadMoreListener != null) {
                    loadMoreListener.onCustomLoadMore();
                }
            }
        });
        this.loadMoreListener = loadMoreListener;
        this.listChangeListener = listChangeListener;
        this.updates = updates;
        this.layoutRes = layoutRes;
        this.activity = activity;

        // Computed once in the constructor and reused on every bind.
        this.statsEnabled = SupportUtil.isEnableStatsInCurrentFlavour(activity);
        urlCreator = new DynamicUrlCreator(activity);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof UpdateViewHolder) {
            UpdateViewHolder holder = (UpdateViewHolder) vh;
            // Kept for the share handlers, which look up the model by this index.
            holder.position = position;
            holder.titleView.setText(updates.get(position).getTitle());
            // The category text view receives the update's date string.
            holder.categoryView.setText(updates.get(position).getUpdatedAt());

            // The count row shows only when stats are enabled and the count is positive; otherwise
            // it is hidden so a recycled row does not keep an old count.
            if(statsEnabled && updates.get(position).getViewCount()>0) {
                holder.viewCountView.setText(activity.getString(R.string.views, updates.get(position).getViewCountFormatted()));
                holder.viewCountContainer.setVisibility(View.VISIBLE);
            }else {
                holder.viewCountContainer.setVisibility(View.GONE);
            }

            // Defaults to the empty bookmark; only fav == 1 shows the filled one.
            int star = R.drawable.ic_bookmark_non_fill;
            if (updates.get(position).getFav() == 1) {
                star = R.drawable.ic_bookmark_fill;
            }
            holder.bookmarkView.setImageResource(star);
            // Strips the "api/v7/" segment from the API base URL to get the site root, then
            // appends the upload folder; for image "a.jpg" the path is that root followed by
            // "uploads/images/a.jpg".
            String url = AppPreferences.getBaseUrl(AppComponent.getAppContext()).replace("api/v7/", "");
            String imagePath = url + "uploads/images/" + updates.get(position).getImage();

            // The test image shows while loading and also replaces a failed load.
            Picasso.get().load(imagePath).
                    placeholder(R.drawable.test_img).
                    error(R.drawable.test_img).
                    into(holder.imageView);

            // The listener captures the bind-time position, so it acts on whichever item sat there
            // when the row was bound.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, DailyUpdateFullDesActivity.class);
                    // The detail activity receives the item id under "id" and its category under
                    // "cat_id".
                    intent.putExtra("id", updates.get(position).getId());
                    intent.putExtra("cat_id", updates.get(position).getCategory_id());
                    // Scene transitions need API 21; the image view is the shared element, named
                    // by the transition string resource.
                    if (Build.VERSION.SDK_INT >= 21) {
                        ActivityOptions options =
                                ActivityOptions.makeSceneTransitionAnimation(activity, holder.imageView, activity.getString(R.string.transition_actionbar_title));
                        activity.startActivity(intent, options.toBundle());
                    } else {
                        activity.startActivity(intent);
                    }
                    // Analytics receive the id as a string plus the title, after the activity is
                    // started.
                    AppComponent.get().getAnalytics().onUpdatePageArticleClick(updates.get(position).getId() + "", updates.get(position).getTitle());

                }
            });
            holder.bookmarkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggle: a current fav of 1 becomes 0, any other value becomes 1.
                    int fav = 1;
                    if (updates.get(position).getFav() == 1) {
                        fav = 0;
                    }

                    final DatabaseHelper databaseHelper = AppComponent.get().getDatabaseHelper();
                    final int newFavValue = fav;
                    // The database write goes through callDBFunction, with the new value captured
                    // as a final local for the callable.
                    databaseHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() {
                            databaseHelper.setDailyUpdateFav(newFavValue, updates.get(position).getId());
                            return null;
                        }
                    });

                    // Builds a fresh model carrying the toggled fav and swaps it in at the same
                    // index, then notifies so the row rebinds with the new bookmark icon.
                    DailyUpdatesModel dailyUpdatesModel = new DailyUpdatesModel();
                    dailyUpdatesModel.setId(updates.get(position).getId());
                    dailyUpdatesModel.setCategory_id(updates.get(position).getCategory_id());
                    dailyUpdatesModel.setIsFav(fav);
                    dailyUpdatesModel.setTitle(updates.get(position).getTitle());
                    dailyUpdatesModel.setDescription(updates.get(position).getDescription());
                    dailyUpdatesModel.setUpdatedAt(updates.get(position).getUpdatedAt());
                    dailyUpdatesModel.setImage(updates.get(position).getImage());

                    updates.remove(position);
                    updates.add(position, dailyUpdatesModel);
                    notifyDataSetChanged();
                }
            });
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion asks for confirmation first; see showDeleteDialog.
                    showDeleteDialog(position);
                }
            });
            // Example: with lastLoadedId 50, binding an item whose id is 42 fires onNearEnd; ids
            // of 50 and above do not.
            if (lastLoadedId > updates.get(position).getId()) {
                if (listChangeListener != null) {
                    listChangeListener.onNearEnd();
                }
            }
        }
    }

    /**
     * OK deletes the item's record by id; only when the database reports success is the entry
     * removed from the list and the adapter refreshed. Cancel just closes the dialog.
     */
    private void showDeleteDialog(final int position) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity,
                R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Are you Sure");
        builder.setMessage("Do you to want delete it ?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                final DatabaseHelper databaseHelper = AppComponent.get().getDatabaseHelper();
                databaseHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        boolean del = databaseHelper.deleteNotificationByItem(updates.get(position).getId());
                        if (del) {
                            updates.remove(position);
                            notifyDataSetChanged();
                        }
                        return null;
                    }
                });
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, whatever the view type, inflates the layout passed to the constructor.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new UpdateViewHolder(v);

    }

    public interface LoadMoreListener {
        void onCustomLoadMore();
    }


    public class UpdateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
        private TextView titleView;
        private TextView categoryView;
        private TextView dateView;
        private ImageView imageView;
        private ImageView bookmarkView;
        private ImageView shareView;
        private ImageView deleteView;
        private final View viewCountContainer;
        private TextView viewCountView;
        private CardView cardView;

        public UpdateViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_update_title);
            categoryView = v.findViewById(R.id.tv_update_category);
            dateView = v.findViewById(R.id.tv_update_date);
            imageView = v.findViewById(R.id.iv_update_image);
            bookmarkView = v.findViewById(R.id.iv_update_bookmark);
            shareView = v.findViewById(R.id.iv_update_share);
            // Both share buttons route to this holder's onClick, which tells them apart by view
            // id.
            v.findViewById(R.id.iv_update_share_whatsapp).setOnClickListener(this);
            shareView.setOnClickListener(this);
            deleteView = v.findViewById(R.id.iv_update_delete);
            // The delete button starts hidden for every row.
            deleteView.setVisibility(View.GONE);

            viewCountContainer = v.findViewById(R.id.ll_view_count);
            // The count text id comes from a different R class than the other ids.
            viewCountView = v.findViewById(com.midanix.R.id.tv_view_count);

            cardView = v.findViewById(R.id.cardview1);
        }

        @Override
        public void onClick(View view) {
            // Guards against a position left stale after the list shrank, and against a null list
            // or entry.
            if (updates == null || position >= updates.size()) return;
            DailyUpdatesModel model = updates.get(position);
            if (model == null) return;
            switch (view.getId()) {
                case R.id.iv_update_share:
                    // Html.fromHtml turns the title's markup into plain text for sharing; the last
                    // argument is false for the generic share button and true for the WhatsApp
                    // one.
                    urlCreator.shareUpdatesArticleV1(activity, model.getId(), model.getCategory_id(),
                            Html.fromHtml(model.getTitle()).toString(), false);
                    break;

                case R.id.iv_update_share_whatsapp:
                    urlCreator.shareUpdatesArticleV1(activity, model.getId(), model.getCategory_id(),
                            Html.fromHtml(model.getTitle()).toString(), true);
                    break;
            }
        }

    }

    /**
     * Called from bind when an item's id is below lastLoadedId.
     */
    public interface ListChangeListener {
        void onNearEnd();
    }
}
