/*
 * Shows selectable categories in a RecyclerView, each row with a name, an image, an optional
 * checkbox and an optional play-level label. When an image URL is given, every row loads that same
 * image through the SDK's Picasso instance; otherwise each category shows its own drawable. Row
 * taps report only the bound position through OnCustomClick. Checkbox state is read from the
 * caller's catSel array, which the adapter itself never writes. Multi-select has to be switched on
 * with setMultiSelect before holders are created, since checkbox visibility is decided in the
 * holder constructor.
 */
package com.landelio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.config.util.ConfigUtil;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQTemplate;

import java.util.ArrayList;

public class MCQSelectCatAdapter extends RecyclerView.Adapter<MCQSelectCatAdapter.ViewHolder> {
    private boolean isMultiSelect=false;
    private ArrayList<MCQCategoryBean> categoryBeen;
    private OnCustomClick onCustomClick;
    /**
     * Indexed by adapter position, so in multi-select mode it must be at least as long as
     * categoryBeen.
     */
    private boolean[] catSel;
    private final int resourceLayout;
    private String imageUrl;
    private final boolean isPlay;

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    public MCQSelectCatAdapter(ArrayList<MCQCategoryBean> categoryBeen, OnCustomClick onCustomClick,boolean[] catSel, String imageUrl, boolean isPlay) {
        this.categoryBeen = categoryBeen;
        this.onCustomClick = onCustomClick;
        this.catSel =catSel;
        this.imageUrl     = imageUrl;
        this.isPlay = isPlay;
        resourceLayout= MCQTemplate.get().getAdapterLayoutSelectCategory();
    }

    @Override
    public int getItemCount() {
        return categoryBeen.size();
    }

    /**
     * Affects checkbox state at the next bind, but checkbox visibility only for holders created
     * after this call.
     */
    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(holder instanceof ArticleViewHolder){
            ArticleViewHolder myHolder= (ArticleViewHolder) holder;
            MCQCategoryBean categoryBean = categoryBeen.get(position);

            myHolder.position=position;
            myHolder.category.setText(categoryBean.getCategoryName().trim());

            // A null or empty URL falls back to the category's own image resource.
            if (ConfigUtil.isEmptyOrNull(imageUrl)) {
                myHolder.mainImage.setImageResource(categoryBean.getCategoryImage());
            } else {
                // Any exception from the image load is printed and binding carries on with the
                // remaining views.
                try {
                    MCQSdk.getInstance().getPicasso().load(imageUrl).placeholder(R.drawable.ic_mcq_placeholder).into(myHolder.mainImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Outside multi-select mode the checkbox state is left untouched.
            if(isMultiSelect){
                myHolder.checkBox.setChecked(catSel[position]);
            }

            // The level is read from MCQPreferences by category id, e.g. level 3 gives "Current
            // level : 3".
            if(isPlay){
                myHolder.playLevel.setVisibility(View.VISIBLE);

                myHolder.playLevel.setText("Current level : "+MCQPreferences.getPlayLevel(holder.itemView.getContext() ,categoryBean.getCategoryId()));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(resourceLayout, parent, false),onCustomClick);
    }
    static class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holds one category row; the checkbox is made visible only if multi-select was on when this
     * holder was built.
     */
    class ArticleViewHolder extends ViewHolder implements View.OnClickListener{
        private final TextView category;
        private final TextView playLevel;
        private final ImageView mainImage;
        private final CheckBox checkBox;
        private int position;
        private final OnCustomClick onClick;

        public ArticleViewHolder(View itemView, OnCustomClick onClick) {
            super(itemView);
            this.onClick= onClick;
            category = itemView.findViewById(R.id.item_cat_tv);
            playLevel = itemView.findViewById(R.id.item_cat_play_level);
            mainImage = itemView.findViewById(R.id.item_cat_iv);
            checkBox = itemView.findViewById(R.id.item_cat_cb);
            itemView.setOnClickListener(this);
            if(isMultiSelect){
                checkBox.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Reports the position stored at the last bind, leaving selection handling to the
            // caller.
            onClick.onCustomItemClick(position);
        }
    }
}
