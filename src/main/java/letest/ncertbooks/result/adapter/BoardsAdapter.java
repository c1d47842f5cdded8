/*
 * Shows a list of Boards items as grid cells, each with a title and an image that Picasso loads
 * from a URL built by SharedPrefUtil. It builds on NativeAdsListAdapter, whose onAbstract hooks
 * create and bind the rows. Each ViewHolder keeps the list index it was last bound to. A tap uses
 * that index to open ContentActivity with the board's id as "board_category_id", but only while
 * NetworkUtils reports a connection; otherwise a short toast is shown.
 */
package letest.ncertbooks.result.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;
import com.landelio.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.result.model.Boards;
import letest.ncertbooks.result.utils.NetworkUtils;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import com.helper.util.Logger;

public class BoardsAdapter extends NativeAdsListAdapter {
    private String TAG = BoardsAdapter.class.getSimpleName();
    private Context mContext;
    private List<Boards> arrayList;

    public BoardsAdapter(Activity activity, List<Boards> list) {
        super(activity, list, R.layout.native_pager_ad_app_install, null);
        this.mContext = activity;
        // The same list is handed to the super constructor and kept here so binding and clicks can
        // look items up by index.
        this.arrayList = list;
    }

    private void showToast(String toastMessage) {
        Toast toast = Toast.makeText(mContext, toastMessage, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only holders built by onAbstractCreateViewHolder are filled in; any other holder type
        // reaching this method is left as it is.
        if (viewHolder instanceof ViewHolder) {
            ViewHolder viewHolder2 = (ViewHolder) viewHolder;
            // Stored so onClick can find the item later; binding a recycled holder to a new row
            // overwrites it.
            viewHolder2.position = i;
            viewHolder2.title.setText(arrayList.get(i).getTitle());
            Logger.e(TAG, "==>" + SharedPrefUtil.getBoardImageUrl(arrayList.get(i).getImage()));
            // The item's image name is appended to a fixed base path, so an image "a.png" becomes
            // the base plus "a.png". Picasso loads it asynchronously into the ImageView.
            Picasso.get().load(SharedPrefUtil.getBoardImageUrl(arrayList.get(i).getImage()))
                    .into(viewHolder2.mainImage);
            Logger.e(TAG, i + "==>" + arrayList.get(i).getId());
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(neet.ug.latest.R.layout.item_grid_result, viewGroup, false);
        return new ViewHolder(inflate);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        TextView title;
        ImageView mainImage;

        public ViewHolder(View view) {
            super(view);
            this.title = view.findViewById(neet.ug.latest.R.id.item_cat_tv);
            this.mainImage = view.findViewById(neet.ug.latest.R.id.item_cat_iv);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Connectivity is checked at tap time, so the grid itself can still be shown offline.
            if (NetworkUtils.isNetworkAvailable(BoardsAdapter.this.mContext)) {
                Intent intent = new Intent(BoardsAdapter.this.mContext, ContentActivity.class);
                intent.putExtra("board_category_id", BoardsAdapter.this.arrayList.get(this.position).getId());
                BoardsAdapter.this.mContext.startActivity(intent);
            } else {
                showToast("No internet connection.");
            }

        }
    }
}
