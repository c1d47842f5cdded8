/*
 * Binds mock-test rows for a category tab. The constructor resolves the template colours and the
 * view-count switch once, and the setters choose which image source rows use. onBindViewHolder
 * fills title, attempt count, subcategory name, image, status text and colour and the download
 * icon. Binding the last row calls OnLoadMore, so the caller can append more items to the same
 * list and notify. Clicks go to MCQCallback.OnClick with the adapter position.
 */
package com.landelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of a mock-test category tab: title, attempts, category, image, status and download state.
 */
public class MCQMockHeaderHomeAdapter extends RecyclerView.Adapter<MCQMockHeaderHomeAdapter.ViewHolder> {

    /**
     * Called from binding whenever the last row is bound, which can happen more than once for the
     * same row.
     */
    public interface OnLoadMore {
        void onCustomLoadMore();
    }

    private final ArrayList<MCQMockHomeBean> list;
    private final MCQCallback.OnClick onClick;
    private final OnLoadMore onLoadMore;
    /**
     * Both maps are keyed by subcategory id and may be null, which is treated as no entry.
     */
    private final HashMap<Integer, String> categoryNames;
    private final HashMap<Integer, String> categoryImages;
    private final MCQTemplate template = MCQTemplate.get();
    /**
     * Status colours are read once here, so a template change needs a new adapter to show.
     */
    private final int colorAttempt, colorResume, colorNotAttempt, colorResult, colorCategory;
    private final boolean isViewsCountEnabled;
    /**
     * These three image settings apply to rows bound after they are set; the setters do not
     * refresh rows already on screen.
     */
    private int imageRes;
    private boolean useImageResId;
    private String imageUrl;

    public MCQMockHeaderHomeAdapter(ArrayList<MCQMockHomeBean> list, MCQCallback.OnClick onClick, OnLoadMore onLoadMore, Activity activity,
                                    HashMap<Integer, String> categoryNames, HashMap<Integer, String> categoryImages) {
        this.list = list;
        this.onClick = onClick;
        this.onLoadMore = onLoadMore;
        this.categoryNames = categoryNames;
        this.categoryImages = categoryImages;
        colorAttempt = template.getColorAttempt(activity);
        colorResume = template.getColorResume(activity);
        colorNotAttempt = template.getColorNotAttempt(activity);
        colorResult = template.getColorResult(activity);
        colorCategory = template.getTestListCategoryColor(activity);
        isViewsCountEnabled = MCQSdk.getInstance().isViewsCountEnabled();
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setUseImageResId(boolean useImageResId) {
        this.useImageResId = useImageResId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(template.getAdapterLayoutMockHome(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MCQMockHomeBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // The count text is always set, but its container is shown only when counting is enabled
        // and the count is above 0.
        boolean showCount = isViewsCountEnabled && bean.getViewCount() > 0;
        if (holder.tvViewCount != null) {
            holder.tvViewCount.setText(holder.itemView.getContext().getString(R.string.mcq_attempts, bean.getViewCountFormatted()));
        }
        if (holder.llViewCount != null) {
            holder.llViewCount.setVisibility(showCount ? View.VISIBLE : View.GONE);
        }
        String category = categoryNames == null ? null : categoryNames.get(bean.getSubCatId());
        holder.tvCategory.setText(MCQUtil.isEmptyOrNull(category) ? "" : category);
        template.setTextColor(holder.tvCategory, colorCategory);

        String image = categoryImages == null ? null : categoryImages.get(bean.getSubCatId());
        // Image order: a forced resource id, then the subcategory image, then the shared URL, then
        // the resource id or the placeholder.
        if (useImageResId && imageRes != 0) {
            holder.ivImage.setImageResource(imageRes);
        } else if (!MCQUtil.isEmptyOrNull(image)) {
            MCQUtil.loadUserImage(image, MCQUtil.getMockImageUrl(), holder.ivImage, R.drawable.ic_mcq_placeholder);
        } else if (!MCQUtil.isEmptyOrNull(imageUrl)) {
            MCQUtil.loadUserImage(imageUrl, MCQUtil.getMockImageUrl(), holder.ivImage, R.drawable.ic_mcq_placeholder);
        } else {
            holder.ivImage.setImageResource(imageRes != 0 ? imageRes : R.drawable.ic_mcq_placeholder);
        }

        String status;
        int color;
        // Sync wins over resume: an attempted, synced test shows "Result" even if it is also
        // marked resume; tests not attempted always show "Not Attempted".
        if (bean.isAttempted()) {
            if (bean.isSync()) {
                status = "Result";
                color = colorResult;
            } else if (bean.isResume()) {
                status = "Resume";
                color = colorResume;
            } else {
                status = "Attempt";
                color = colorAttempt;
            }
        } else {
            status = "Not Attempted";
            color = colorNotAttempt;
        }
        holder.tvAttempt.setText(status);
        holder.tvAttempt.setTextColor(color);

        // Download state 0 shows the download icon and 1 the downloaded icon; any other value
        // hides the icon.
        if (bean.getDownload() == 0 || bean.getDownload() == 1) {
            holder.ivDownload.setImageResource(bean.getDownload() == 0 ? template.getDownloadIcon() : R.drawable.ic_mcq_test_downloaded);
            holder.ivDownload.setVisibility(View.VISIBLE);
            // The icon tint is taken from the same status text and colour just chosen for the row.
            template.setColorFilter(holder.ivDownload, template.getTestListDownloadColor(status, color));
        } else {
            holder.ivDownload.setVisibility(View.GONE);
        }

        // Load-more is triggered by binding, so it runs while the RecyclerView is laying out.
        if (onLoadMore != null && position == list.size() - 1) {
            onLoadMore.onCustomLoadMore();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle, tvAttempt, tvCategory, tvViewCount;
        final ImageView ivImage, ivDownload;
        final View llViewCount;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_tv_title);
            tvAttempt = itemView.findViewById(R.id.item_tv_attempt);
            tvCategory = itemView.findViewById(R.id.item_tv_category);
            tvViewCount = itemView.findViewById(R.id.tv_view_count);
            ivImage = itemView.findViewById(R.id.item_iv_main);
            ivDownload = itemView.findViewById(R.id.item_iv_download);
            llViewCount = itemView.findViewById(R.id.ll_view_count);
            itemView.setOnClickListener(this);
            // The row and the download icon share this handler, so both send the same call.
            ivDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The second argument is always 0, so the listener cannot tell a download-icon tap
            // from a row tap.
            onClick.onCustomItemClick(getAdapterPosition(), 0);
        }
    }
}
