/*
 * Shows CategoryBean subjects as rows with a coloured initial, a trimmed title and, where stats
 * are enabled in the current flavour, a view count. Each row's holder stores its bound position. A
 * tap reports that position through OnItemClickListener2.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Random;

import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.utils.SupportUtil;

import neet.ug.latest.R;

public class SubjectCategoryAdapter extends RecyclerView.Adapter<SubjectCategoryAdapter.BaseViewHolder> {

    private ArrayList<CategoryBean> categories;
    private OnItemClickListener2 clickListener;
    private Activity context;
    private final int placeholderRes;
    private final boolean statsEnabled;
    private String[] colors = {"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57","#f6624e", "#e7486b", "#9c4274"};
    /**
     * statsEnabled is read once here, so a flavour change takes effect only in a new adapter.
     */
    public SubjectCategoryAdapter(Activity context, ArrayList<CategoryBean> categories, OnItemClickListener2 listener) {
        this.context = context;
        this.categories = categories;
        this.clickListener = listener;
        this.placeholderRes = R.drawable.mcq_test;
        this.statsEnabled  = SupportUtil.isEnableStatsInCurrentFlavour(context);
    }

    /**
     * Returns an index from 0 to 6 into colors. The colour is chosen again on every bind, so a row
     * can change colour when rebound.
     */
    private int getRandomNum() {
        return new Random().nextInt(7);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder holder1 = (CategoryViewHolder) holder;
            CategoryBean categoryBean = categories.get(position);
            holder1.position = position;
            holder1.titleView.setText(categoryBean.getTitle().trim());
            // The initial is the first character of the untrimmed title, so an empty title makes
            // substring throw. The badge background must be a GradientDrawable for the colour call
            // below.
            holder1.iconView.setText(categoryBean.getTitle().substring(0, 1));

            ((GradientDrawable) holder1.iconView.getBackground()).setColor(Color.parseColor(colors[getRandomNum()]));
            // The count shows only when stats are on and the count is above zero. The count goes
            // through the views_mcq string resource in formatted form.
            if(statsEnabled && categoryBean.getViewCount() > 0) {
                holder1.countView.setText(context.getString(R.string.views_mcq, categoryBean.getViewCountFormatted()));
                holder1.countView.setVisibility(View.VISIBLE);
            }
            else holder1.countView.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject_cat, parent, false);
            return new CategoryViewHolder(view, clickListener);
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    public interface OnItemClickListener2 {
        void onCustomItemClick(int position);
    }

    /**
     * Keeps its own listener and the last bound position. onClick reports that stored position,
     * not the live adapter position.
     */
    class CategoryViewHolder extends BaseViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView iconView;
        TextView countView;
        OnItemClickListener2 clickListener;
        int position;

        CategoryViewHolder(View itemView, OnItemClickListener2 clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            titleView = itemView.findViewById(R.id.item_cat_tv);
            iconView = itemView.findViewById(R.id.item_cat_iv);
            countView = itemView.findViewById(com.midanix.R.id.tv_view_count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            clickListener.onCustomItemClick(position);
        }
    }
}
