/*
 * Plain RecyclerView adapter that shows MainBean items as grid cells, each with a title and a
 * drawable resource image. A tap opens ContentActivity with the item's id under
 * "board_category_id", the same extra used by BoardsAdapter. Unlike BoardsAdapter, it does no
 * network check and uses no ad-aware base class. The item count is the list size, so an empty list
 * shows nothing.
 */
package letest.ncertbooks.result.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.result.model.MainBean;

import neet.ug.latest.R;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<MainBean> arrayList;

    public MainAdapter(Context context, ArrayList<MainBean> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Kept so onClick can look up the item that is currently bound to this holder.
        viewHolder.position = i;
        viewHolder.title.setText(this.arrayList.get(i).getTitle());
        viewHolder.mainImage.setImageResource(arrayList.get(i).getImgRes());
        // Even positions (0, 2, 4…) get 5 pixels of right padding and odd ones get none. Padding
        // is set in both branches so a recycled holder never keeps the padding from its previous
        // position.
        if (i % 2 == 0) {
            viewHolder.llBoardMainBox.setPadding(0,0,5,0);
        } else {
            viewHolder.llBoardMainBox.setPadding(0,0,0,0);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grid_result, viewGroup, false);
        return new ViewHolder(inflate);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        TextView title;
        ImageView mainImage;
        LinearLayout llBoardMainBox;
        public ViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.item_cat_tv);
            this.mainImage = view.findViewById(R.id.item_cat_iv);
            this.llBoardMainBox = view.findViewById(R.id.llBoardMainBox);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(MainAdapter.this.mContext, ContentActivity.class);
            // Uses the index stored at bind time, not the adapter position at the moment of the
            // tap.
            intent.putExtra("board_category_id", MainAdapter.this.arrayList.get(this.position).getId());
            MainAdapter.this.mContext.startActivity(intent);
        }
    }
}
