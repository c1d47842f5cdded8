/*
 * Answers theme questions for the library's screens from a design code that is read out of
 * MCQSdk's theme when the instance is made. Most getters return a fixed layout, colour or drawable
 * id, and only a few differ between the GK and self-study designs. Getters that take a Context
 * turn the colour id into an ARGB int, while the others return the raw resource id for the caller
 * to resolve.
 */
package com.landelio.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landelio.MCQSdk;
import com.landelio.MCQTheme;
import com.landelio.R;

/**
 * Layouts, colours and drawables of the library's screens for the selected design.
 */
public class MCQTemplate {

    /**
     * Captured once per instance, so an instance made before the theme changes keeps the old
     * design; the static helpers build a new instance, and so read the theme afresh, on every
     * call.
     */
    private final int design;

    public MCQTemplate() {
        design = MCQSdk.getInstance().getMcqTheme().getDesign();
    }

    public static MCQTemplate get() {
        return new MCQTemplate();
    }

    public static boolean isGKTheme() {
        return get().isGKThemeSelected();
    }

    public boolean isGKThemeSelected() {
        return design == MCQTheme.DESIGN_GK;
    }

    public boolean isSelfStudyThemeSelected() {
        return design == MCQTheme.DESIGN_SELF_STUDY;
    }

    public boolean isChartHoleEnable() {
        // The pie chart has its centre hole in every design except self-study.
        return !isSelfStudyThemeSelected();
    }

    public int getActivityLayoutResult() {
        return R.layout.mcq_activity_result;
    }

    public int getActivityLayoutBookmark() {
        return R.layout.mcq_activity_bookmark_list;
    }

    public int getAdapterLayoutSelectCategory() {
        return R.layout.mcq_adapter_select_category;
    }

    public int getAdapterLayoutResult() {
        return R.layout.item_result;
    }

    public int getAdapterLayoutLeaderBoard() {
        return R.layout.mcq_adapter_leader_board;
    }

    public int getAdapterLayoutPerformanceList() {
        return R.layout.mcq_item_performance_list;
    }

    public int getAdapterLayoutMockHome() {
        return R.layout.mcq_adapter_mock_home;
    }

    public int getAdapterLayoutQueCount(boolean isGrid) {
        return isGrid ? R.layout.mcq_adapter_que_count_grid : R.layout.mcq_adapter_que_count_list;
    }

    public int getActionBarColor(Context context) {
        // Self-study uses its own action bar colour, and every other design uses colorPrimary; the
        // result is already resolved against the context.
        return ContextCompat.getColor(context, isSelfStudyThemeSelected() ? R.color.mcq_ss_color_action_bar : R.color.colorPrimary);
    }

    public int getProfileDrawable() {
        return R.drawable.ic_profile_placeholder;
    }

    public int getBgColorQueCount() {
        return R.color.themePlaceHolderBackgroundCardColor;
    }

    public int getBgColorQueCountResult() {
        return R.color.themePlaceHolderBackgroundCardColor;
    }

    public int getBgCardColorQueCount(Context context) {
        return ContextCompat.getColor(context, R.color.themePlaceHolderBackgroundCardColor);
    }

    public int getBgCardColorQueCountResult(Context context) {
        return ContextCompat.getColor(context, R.color.themePlaceHolderBackgroundCardColor);
    }

    public int getLeaderboardBackgroundColorUserSelection() {
        // Returns a resource id, not a resolved colour, so the caller must still look it up,
        // unlike getActionBarColor.
        return isSelfStudyThemeSelected() ? R.color.mcq_ss_color_action_bar : R.color.colorAccent;
    }

    public float getChartSliceSpace() {
        // Self-study slices touch with no gap, while the other designs leave 2 units between
        // slices.
        return isSelfStudyThemeSelected() ? 0f : 2f;
    }

    public int getColorAttempt(Context context) {
        return ContextCompat.getColor(context, R.color.mcq_correct_color_ss);
    }

    public int getColorResume(Context context) {
        return ContextCompat.getColor(context, R.color.mcq_skipped_color_ss);
    }

    public int getColorNotAttempt(Context context) {
        return ContextCompat.getColor(context, R.color.mcq_default_color_ss);
    }

    public int getTestListCategoryColor(Context context) {
        return ContextCompat.getColor(context, R.color.themeTextColor);
    }

    public int getColorResult(Context context) {
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public int getDownloadIcon() {
        return R.drawable.download;
    }

    public int getTestListAttemptColor(int color) {
        // The colour passes through unchanged for every design.
        return color;
    }

    /**
     * The download icon takes the status colour, except for untouched tests.
     */
    public int getTestListDownloadColor(String status, int color) {
        // Only a status exactly equal to Not Attempted gives 0, which setColorFilter turns into no
        // tint, so the icon keeps its own drawable colours.
        return "Not Attempted".equals(status) ? 0 : color;
    }

    public void setTextColor(TextView textView, MCQTheme theme) {
        // A resource of 0 means the theme has nothing for this design, and the text keeps its
        // current colour.
        int res = theme.getResource(design);
        if (textView != null && res != 0) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), res));
        }
    }

    public void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setBackgroundResource(View view, MCQTheme theme) {
        // Same rule as for text: a 0 resource leaves the current background in place.
        int res = theme.getResource(design);
        if (view != null && res != 0) {
            view.setBackgroundResource(res);
        }
    }

    /**
     * The position marker shows only under the last bubble.
     */
    public void setBackgroundQueCountBubble(View vPosition, int state, boolean seeAnswer, boolean isLast) {
        if (vPosition != null) {
            // Only isLast decides whether the marker is shown.
            vPosition.setVisibility(isLast ? View.VISIBLE : View.GONE);
        }
    }

    public void setColorFilter(ImageView imageView, int color) {
        if (imageView != null) {
            // A colour of 0 removes any tint; any other value tints the whole image with that
            // single colour.
            imageView.setImageTintList(color == 0 ? null : ColorStateList.valueOf(color));
        }
    }
}
