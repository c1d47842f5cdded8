/*
 * Shows DynamicModel images in a horizontal slider and reports taps with the tapped model.
 * setItemWidthOffset can set each item's width to the screen width minus an offset. That width is
 * read only when a holder is created, so it must be set before the list first lays out. Images are
 * loaded with Picasso, and empty image URLs hide the view.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.squareup.picasso.Picasso;

import java.util.List;

import letest.ncertbooks.model.DynamicModel;

import neet.ug.latest.R;

public class SliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<DynamicModel> items;
    private final Response.OnClickListener<DynamicModel> clickListener;

    /**
     * 0 means no width override, and the layout's own width is kept.
     */
    private int itemWidth = 0;

    public SliderAdapter(List<DynamicModel> items, Response.OnClickListener<DynamicModel> clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * Reads the pixel width of the window manager's default display.
     */
    public int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * For example, a 1080-pixel screen with a 120-pixel offset gives 960. A result of 0 or less
     * leaves the layout width as it is.
     */
    public void setItemWidthOffset(Context context, int offsetPixel) {
        int screenWidth = getScreenWidth(context);
        this.itemWidth = screenWidth - offsetPixel;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SliderViewHolder sliderHolder = (SliderViewHolder) holder;
        // The placeholder shows while loading and also on error. An empty or null image hides the
        // view entirely.
        if (!TextUtils.isEmpty(items.get(position).getImage())) {
            Picasso.get().load(items.get(position).getImage()).placeholder(R.drawable.ic_place_holder_home_slider)
                    .error(R.drawable.ic_place_holder_home_slider).into(sliderHolder.imageView);
            sliderHolder.imageView.setVisibility(View.VISIBLE);
        } else
            sliderHolder.imageView.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_slider, parent, false);
        return new SliderViewHolder(itemView);
    }

    private class SliderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imageView;

        private SliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            itemView.setOnClickListener(this);
            // The width is applied only here, at creation. Holders created before
            // setItemWidthOffset keep their layout width.
            if (itemWidth > 0) {
                itemView.getLayoutParams().width = itemWidth;
            }
        }

        @Override
        public void onClick(View view) {
            // The adapter position can fall outside the list, for example NO_POSITION (-1) for a
            // removed row. Such taps are ignored so items.get never sees a bad index.
            if (getAdapterPosition() < 0 || getAdapterPosition() >= items.size())
                return;
            clickListener.onItemClicked(view, items.get(getAdapterPosition()));
        }
    }

}
