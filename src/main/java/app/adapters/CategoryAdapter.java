/*
 * Binds a list of CategoryBean rows to a RecyclerView, inflating one
 * ncert_main_news_category_child layout per row and filling it from the bean at that position.
 * Each row gets the bean's color as its background and its title, then shows either an icon
 * drawable or a subtitle text, depending on isImageShow. Taps reach the CategoryClickListener
 * through the view holder, which stores the position set during binding. The adapter keeps the
 * caller's list object rather than a copy, so getItemCount reflects whatever that list holds now.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import letest.ncertbooks.model.CategoryBean;

import neet.ug.latest.R;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private Context context;
    private ArrayList<CategoryBean> categories;
    private CategoryClickListener listener;

    public CategoryAdapter(Context context, CategoryClickListener listener, ArrayList<CategoryBean> data) {
        this.context=context;
        this.categories=data;
        this.listener=listener;
    }

    /**
     * Resolves a drawable resource id against the context's theme, using Resources.getDrawable(id,
     * theme) on API 21 and up and ContextCompat on older platforms.
     */
    private Drawable loadDrawable(int resid) {
        Drawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable=context.getResources().getDrawable(resid, context.getTheme());
        }
        else{
            drawable=ContextCompat.getDrawable(context,resid);
        }
        return drawable;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, @SuppressLint("RecyclerView") final int position){
        // Recorded so that the holder's click handler can report which row was tapped.
        holder.position=position;
        // Color.parseColor throws IllegalArgumentException unless getColorDisplay returns a color
        // string such as #13c4a5.
        holder.container.setBackgroundColor(Color.parseColor(categories.get(position).getColorDisplay()));
        holder.title.setText(categories.get(position).getTitle());
        // The icon and the subtitle are exclusive, and both visibilities are set on every bind
        // because a recycled holder keeps the state of the row it showed before.
        if (categories.get(position).isImageShow()) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.GONE);
            // The bean's id is used here as a drawable resource id.
            holder.icon.setImageDrawable(loadDrawable(categories.get(position).getId()));
        }
        else {
            holder.icon.setVisibility(View.GONE);
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(categories.get(position).getTextDisplay());
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int postion) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ncert_main_news_category_child,parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public int position;
        private TextView title;
        private ImageView icon;
        private TextView subtitle;
        private LinearLayout container;

        public CategoryViewHolder(View view){
            super(view);
            title = view.findViewById(R.id.tv_ncert_news_cat);
            icon = view.findViewById(R.id.iv_ncert_news_cat);
            subtitle = view.findViewById(R.id.tv_ncert_icon_cat);
            container = view.findViewById(R.id.ll_update_categories);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, a tap does nothing.
            if (listener!=null){
                listener.onCustomClick(position);
            }
        }
    }

    public interface CategoryClickListener{
        void onCustomClick(int position);
    }
}
