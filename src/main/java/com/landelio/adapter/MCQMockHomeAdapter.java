/*
 * Binds mock test entries into list rows on top of NativeAdsListAdapter, which is given a native
 * ad card layout and a load-more hook. Each row gets a title, an optional attempt count, a
 * category name looked up by sub-category id, an image, a status label and a download icon. The
 * image comes from a fixed resource, then a category image, then a default. The status comes from
 * the attempted, sync and resume flags. Template colors and the views-count switch are read once
 * in the constructor and reused on every bind. Load-more is requested when the last list position
 * is bound.
 */
package com.landelio.adapter;

import android.app.Activity;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.OnCustomLoadMore;
import com.midanix.adapter.NativeAdsListAdapter;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MCQMockHomeAdapter extends NativeAdsListAdapter {

    /**
     * When true and imageRes is non-zero, every row shows imageRes and category images are
     * ignored.
     */
    private final boolean isUseImageResId;
    private final MCQTemplate mcqTemplate;
    /**
     * Zero means no fixed image resource; both image paths test for it.
     */
    private int imageRes = 0;
    private int resourceLayout;
    private MCQCallback.OnClick onClick;
    private MCQCallback.OnLoadMore onLoadMore;
    /**
     * The same list reference that is handed to the base class, so positions checked during
     * binding match the list the base was given.
     */
    private ArrayList<MCQMockHomeBean> homeBeen;
    /**
     * Both maps are keyed by sub-category id; either may be null or empty, and the setters can
     * replace them later.
     */
    private HashMap<Integer, String> categoryNames, categoryImages;
    /**
     * Resolved once from the given context, so a template change after construction does not reach
     * this adapter's rows.
     */
    private final int colorAttempt, colorResume;
    private int colorNotAttempt;
    private int colorCategory;
    private int colorResult;
    private final boolean isViewsCountEnabled;
    private String imageUrl;
    private final boolean isGKTheme;

    public MCQMockHomeAdapter(Activity activity, int resource, ArrayList<MCQMockHomeBean> objects, MCQCallback.OnClick onClickItem, MCQCallback.OnLoadMore onLoadMore, Activity context, HashMap<Integer, String> categoryNames, HashMap<Integer, String> categoryImages, boolean isUseImageResId, int imageRes, String imageUrl) {
        // The base class receives the ad card layout and a hook that forwards to the onLoadMore
        // parameter captured here, not to the field.
        super(activity, objects, R.layout.ads_native_unified_card, new OnCustomLoadMore() {
            @Override
            public void onLoadMore() {
                if (onLoadMore != null) onLoadMore.onCustomLoadMore();
            }
        });
        // The template is assigned first because the color lookups below call it.
        this.mcqTemplate = MCQTemplate.get();
        this.resourceLayout = resource;
        this.imageUrl = imageUrl;
        this.imageRes = imageRes;
        this.homeBeen = objects;
        this.onClick = onClickItem;
        this.isUseImageResId = isUseImageResId;
        this.onLoadMore = onLoadMore;
        this.categoryNames = categoryNames;
        this.categoryImages = categoryImages;

        this.colorAttempt = mcqTemplate.getColorAttempt(context);
        this.colorResume = mcqTemplate.getColorResume(context);
        this.colorNotAttempt = mcqTemplate.getColorNotAttempt(context);
        this.colorCategory = mcqTemplate.getTestListCategoryColor(context);
        this.colorResult = mcqTemplate.getColorResult(context);

        // Read once; binding checks this copy, not the SDK.
        this.isViewsCountEnabled = MCQSdk.getInstance().isViewsCountEnabled();
        isGKTheme = MCQTemplate.isGKTheme();
    }

    /**
     * Maps a status label to a drawable in two steps: label to index, then index to icon. Labels
     * must match exactly; any other text, e.g. "Pending", keeps type -1 and gets the not-attempted
     * icon.
     */
    private int getAttemptImage(String title) {
        int type = -1;
        switch (title) {
            case "Attempt":
                type = 0;
                break;

            case "Resume":
                type = 1;
                break;

            case "Result":
                type = 2;
                break;

            case "Not Attempted":
                type = 3;
                break;
        }

        return switch (type) {
            case 0 -> R.drawable.ic_mcq_test_attempted;
            case 1 -> R.drawable.ic_mcq_test_resume;
            case 2 -> R.drawable.ic_mcq_test_result;
            default -> R.drawable.ic_mcq_test_not_attempted;
        };
    }

    /**
     * Only ArticleViewHolder rows are filled in; any other holder skips straight to the load-more
     * check. The size guard skips positions past the end of homeBeen.
     */
    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        if (holder2 instanceof ArticleViewHolder holder) {

            if (homeBeen.size() > position) {
                MCQMockHomeBean mcqMockHomeBean = homeBeen.get(position);
                // Kept so the click handler can report which row was tapped; each rebind of a
                // recycled holder overwrites it.
                holder.position = position;
                holder.tvTitle.setText(mcqMockHomeBean.getTitle());

                // The attempts line shows only when the SDK switch is on and the count is above
                // zero; llViewCount may be missing from the layout, hence the null checks.
                if (isViewsCountEnabled && mcqMockHomeBean.getViewCount() > 0) {
                    holder.tvViewCount.setText(holder2.itemView.getContext().getString(R.string.mcq_attempts, mcqMockHomeBean.getViewCountFormatted()));
                    if (holder.llViewCount != null)
                        holder.llViewCount.setVisibility(View.VISIBLE);
                } else {
                    if (holder.llViewCount != null)
                        holder.llViewCount.setVisibility(View.GONE);
                }
                // An unknown id or empty name sets empty text, so a recycled row does not keep
                // another entry's category.
                if (categoryNames != null && categoryNames.size() > 0) {
                    String category = categoryNames.get(mcqMockHomeBean.getSubCatId());
                    if (!MCQUtil.isEmptyOrNull(category))
                        holder.tvCategory.setText(category);
                    else holder.tvCategory.setText("");
                    mcqTemplate.setTextColor(holder.tvCategory, colorCategory);
                }

                // Image order: the fixed resource if enabled, then the category image name loaded
                // with the mock image base URL, then loadDefaultImage.
                if (isUseImageResId && imageRes != 0) {
                    holder.ivImage.setImageResource(imageRes);
                } else {
                    if (categoryImages != null && categoryImages.size() > 0) {
                        String category = categoryImages.get(mcqMockHomeBean.getSubCatId());
                        if (!MCQUtil.isEmptyOrNull(category))
                            MCQUtil.loadUserImage(category, MCQUtil.getMockImageUrl(), holder.ivImage, R.drawable.ic_mcq_placeholder);
                        else
                            loadDefaultImage(holder.ivImage);
                    } else
                        loadDefaultImage(holder.ivImage);
                }

                /* It handle test status UI */
                if (mcqMockHomeBean.isAttempted()) {
                    // The attempted flag is checked first, then sync before resume. So an
                    // attempted, synced test shows "Result" even when resume is also set.
                    // Attempted with neither flag shows "Attempt", and not attempted shows "Not
                    // Attempted".
                    if (mcqMockHomeBean.isSync()) {
                        updateTestStatus(holder, "Result", colorResult);
                    } else if (mcqMockHomeBean.isResume()) {
                        updateTestStatus(holder, "Resume", colorResume);
                    } else {
                        updateTestStatus(holder, "Attempt", colorAttempt);
                    }
                } else {
                    updateTestStatus(holder, "Not Attempted", colorNotAttempt);
                }


                // 0 shows the template's download icon, 1 shows the downloaded icon, and any other
                // value sets the downloaded icon but hides it.
                switch (mcqMockHomeBean.getDownload()) {
                    case 0:
                        handleDownloadUI(holder, mcqTemplate.getDownloadIcon(), false);
                        break;
                    case 1:
                        handleDownloadUI(holder, R.drawable.ic_mcq_test_downloaded, false);
                        break;
                    default:
                        handleDownloadUI(holder, R.drawable.ic_mcq_test_downloaded, true);
                }
            }

        }
        // Fires on every bind of the last list position, including rebinds of that row. With an
        // empty list the target is -1, so it never fires.
        if (onLoadMore != null) {
            if (position == homeBeen.size() - 1) {
                onLoadMore.onCustomLoadMore();
            }
        }
    }

    private void handleDownloadUI(ArticleViewHolder holder, int iconRes, boolean isHide) {
        holder.ivDownload.setImageResource(iconRes);
        holder.ivDownload.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Fallback order: imageUrl if non-empty, then imageRes if non-zero, then the placeholder
     * drawable.
     */
    private void loadDefaultImage(ImageView ivImage) {
        if (MCQUtil.isEmptyOrNull(imageUrl)) {
            if (imageRes != 0) {
                ivImage.setImageResource(imageRes);
            } else
                ivImage.setImageResource(R.drawable.ic_mcq_placeholder);
        } else
            MCQUtil.loadUserImage(imageUrl, MCQUtil.getMockImageUrl(), ivImage, R.drawable.ic_mcq_placeholder);
    }


    /**
     * A color of 0 leaves the drawable untouched. Otherwise the color's alpha is replaced with hex
     * 20, e.g. 0xFF3366CC becomes "#203366CC" (alpha 32 of 255). It is applied with SRC_ATOP,
     * using BlendModeColorFilter from API 29 and the PorterDuff overload before that.
     */
    public static void setColorFilter(Drawable drawable, int color) {
        if (color != 0) {
            int finalColor = Color.parseColor(getColorValue("20", color));
            if (Build.VERSION.SDK_INT >= 29) {
                drawable.setColorFilter(new BlendModeColorFilter(finalColor, BlendMode.SRC_ATOP));
            } else {
                drawable.setColorFilter(finalColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Drops the alpha byte with the mask, writes the rest as hex, left-pads it to six digits and
     * prefixes "#" plus openTag. E.g. 0xFF0000FF gives "ff", padded to "0000ff", returned as
     * "#200000ff" for openTag "20". If anything throws, white is returned.
     */
    public static String getColorValue(String openTag, int parseColor) {
        try {
            String value = Integer.toHexString(parseColor & 0x00ffffff);
            if (value.length() < 6) {
                switch (value.length()) {
                    case 5:
                        value = "0" + value;
                        break;
                    case 4:
                        value = "00" + value;
                        break;
                    case 3:
                        value = "000" + value;
                        break;
                    case 2:
                        value = "0000" + value;
                        break;
                    case 1:
                        value = "00000" + value;
                        break;
                }
            }
            return "#" + openTag + value;
        } catch (Exception e) {
            e.printStackTrace();
            return "#ffffff";
        }
    }

    /**
     * Every view type this base class asks for is inflated from the same row layout passed to the
     * constructor.
     */
    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(resourceLayout, parent, false);

        return new ArticleViewHolder(v, onClick);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the row's views once. ivAttemptTag, llViewCount and llAttempt are null-checked when
     * used, so layouts without them still bind. Clicks on the row and on the download icon both
     * come here.
     */
    private class ArticleViewHolder extends ViewHolder implements View.OnClickListener {
        private final TextView tvTitle;
        private final TextView tvAttempt, tvViewCount;
        private final TextView tvCategory;
        private final ImageView ivImage;
        private final ImageView ivDownload, ivAttemptTag;
        private int position;
        private final MCQCallback.OnClick onClick;
        private final View llViewCount, llAttempt;

        ArticleViewHolder(View itemView, MCQCallback.OnClick onClick) {
            super(itemView);
            this.onClick = onClick;

            tvTitle = itemView.findViewById(R.id.item_tv_title);
            ivAttemptTag = (ImageView) itemView.findViewById(R.id.iv_attempt_tag);
            tvAttempt = itemView.findViewById(R.id.item_tv_attempt);
            tvCategory = itemView.findViewById(R.id.item_tv_category);
            ivImage = itemView.findViewById(R.id.item_iv_main);
            ivDownload = itemView.findViewById(R.id.item_iv_download);
            llViewCount = itemView.findViewById(R.id.ll_view_count);
            llAttempt = itemView.findViewById(R.id.ll_tv_attempt);
            tvViewCount = itemView.findViewById(R.id.tv_view_count);

            itemView.setOnClickListener(this);
            ivDownload.setOnClickListener(this);
        }

        /**
         * Turns the clicked view's id into an action code: solution 2, instruction 1, rank 3,
         * anything else 0. The position sent is the one stored at the last bind.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.adapter_tv_solution) {
                onClick.onCustomItemClick(position, 2);
            } else if (v.getId() == R.id.adapter_tv_instruction) {
                onClick.onCustomItemClick(position, 1);
            } else if (v.getId() == R.id.adapter_tv_rank) {
                onClick.onCustomItemClick(position, 3);
            } else {
                onClick.onCustomItemClick(position, 0);
            }
        }
    }

    /**
     * The label text is both displayed and used as a key: getAttemptImage picks the tag icon with
     * it and the template picks the download tint with it. The same color tints the label, the tag
     * icon and, through setColorFilter, the llAttempt background.
     */
    private void updateTestStatus(@NonNull ArticleViewHolder holder, String attemptStatus, int colorCode) {
        holder.tvAttempt.setText(attemptStatus);
        holder.tvAttempt.setTextColor(colorCode);
        if (holder.ivAttemptTag != null) {
            holder.ivAttemptTag.setImageResource(getAttemptImage(attemptStatus));
            holder.ivAttemptTag.setColorFilter(colorCode);
        }
        if (holder.llAttempt != null)
            setColorFilter(holder.llAttempt.getBackground(), mcqTemplate.getTestListAttemptColor(colorCode));

        mcqTemplate.setColorFilter(holder.ivDownload, mcqTemplate.getTestListDownloadColor(attemptStatus, colorCode));
    }

    /**
     * Only replaces the map; rows show the new names the next time they are bound.
     */
    public void setCategoryNames(HashMap<Integer, String> categoryNames) {
        this.categoryNames = categoryNames;
    }

    public void setCategoryImages(HashMap<Integer, String> categoryImages) {
        this.categoryImages = categoryImages;
    }
}
