/*
 * Feeds a RecyclerView of numbered question slots for a multiple-choice test. The slots appear
 * either as a compact grid of numbers or as a list that also renders each question's HTML in a
 * WebView. Each bind sets the number, then handleMode styles the slot from the per-position code
 * in dataAns, handing the template one resource per design for it to apply. In list mode the
 * question text goes through setDataWebView and htmlData. Colours are resolved once in the
 * constructor and shared by all rows, and both row clicks and WebView taps report the bound
 * position through OnItemClick.
 */
package com.landelio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.MCQTheme;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.util.Logger;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

public class MCQCountAdapter extends RecyclerView.Adapter<MCQCountAdapter.MyViewHolder> {
    /**
     * Per-position status code, indexed like adapter positions; a null list gives every slot the
     * default style, and a list shorter than totalQue sends the extra positions into handleMode's
     * fallback.
     */
    private final ArrayList<Integer> dataAns;
    private final OnItemClick onItemClick;
    private final ArrayList<MCQBaseMockTestBean> data;
    /**
     * count only decides which position is treated as last (count - 1) for the position bubble;
     * totalQue alone sets how many rows exist.
     */
    private final int count, totalQue;
    /**
     * Read both when holders are created (layout choice) and at bind time (web view and title
     * visibility).
     */
    private Boolean isGridView = true;
    private final String textColor;
    private final String bgColor;
    private final int bgCardColor;
    private final MCQTemplate mcqTheme;
    /**
     * True when the test is submitted or in review; it switches statuses 1 and 2 to their
     * answer-revealing drawables and colours.
     */
    private final boolean seeAnswer;

    /**
     * Grid-only variant with no question data, so list mode would always hide the web view;
     * colours come from the template's result-screen getters.
     */
    public MCQCountAdapter(Context context, int mockCount, int totalQue, OnItemClick onItemClick, ArrayList<Integer> dataAns, boolean isReviewMode, boolean isSubmit) {
        this.data =null;
        this.count = mockCount;
        this.totalQue = totalQue;
        this.onItemClick = onItemClick;
        this.dataAns = dataAns;
        seeAnswer = isSubmit || isReviewMode;

        mcqTheme = new MCQTemplate();
        textColor = MCQUtil.getColor(context, R.color.themeTextColor);
        bgColor = MCQUtil.getColor(context, mcqTheme.getBgColorQueCountResult());
        bgCardColor = mcqTheme.getBgCardColorQueCountResult(context);
    }

    /**
     * Full variant for when question text can be shown in list mode; colours come from the plain
     * question-count getters of the template.
     */
    public MCQCountAdapter(Context context, Boolean isGridView, ArrayList<MCQBaseMockTestBean> data, int mockCount, int totalQue, OnItemClick onItemClick, ArrayList<Integer> dataAns, boolean isReviewMode, boolean isSubmit) {
        this.isGridView = isGridView;
        this.data = data;
        this.count = mockCount;
        this.totalQue = totalQue;
        this.onItemClick = onItemClick;
        this.dataAns = dataAns;
        seeAnswer = isSubmit || isReviewMode;

        mcqTheme = new MCQTemplate();
        textColor = MCQUtil.getColor(context, R.color.themeTextColor);
        bgColor = MCQUtil.getColor(context, mcqTheme.getBgColorQueCount());
        bgCardColor = mcqTheme.getBgCardColorQueCount(context);
    }

    @Override
    public int getItemCount() {
        // Row count is totalQue alone; in list mode data.get is unguarded, so data must cover
        // every position, while dataAns misses are caught in handleMode.
        return totalQue;
    }

    /**
     * Turns on file access and the app cache with the default cache mode, and ignores a null view;
     * each holder calls it once from its constructor.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setEnableDefaultWebViewSettings(WebView webView) {
        if (webView != null) {
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    /**
     * Bind-time visibility follows the new value at once, but the layout was chosen when each
     * holder was created.
     */
    public void setGridView(boolean gridView) {
        isGridView = gridView;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Slots are numbered from 1, so position 0 shows "1".
        holder.title.setText((position + 1) + "");
        // With count 5, only position 4 is passed as the last item.
        this.handleMode(position, holder, position == count - 1);
        // Stored for the click and touch listeners, which report this value rather than querying
        // the holder's adapter position.
        holder.position = position;
        if (isGridView)
            holder.wvDetail.setVisibility(View.GONE);
        else {
            if (data == null)
                holder.wvDetail.setVisibility(View.GONE);
            else {
                String questVal = data.get(position).getOptionQuestion();
                // In the self-study theme the number is prefixed to the question, e.g. position 2
                // gives "3. " before the text, because the separate title is hidden in list mode
                // below.
                if (mcqTheme.isSelfStudyThemeSelected()) questVal = ((position + 1) + ". ") + questVal;
                setDataWebView(holder.wvDetail, questVal, position);
                holder.wvDetail.setVisibility(View.VISIBLE);
            }
        }
        holder.wvDetail.setBackgroundColor(Color.TRANSPARENT);
        // Self-study rows keep whatever background handleMode copied from the title; other themes
        // paint the whole row with the card colour.
        if (mcqTheme.isSelfStudyThemeSelected()) {
            holder.title.setVisibility(isGridView ? View.VISIBLE : View.GONE);
        } else {
            holder.mainView.setBackgroundColor(getSlotBGColor(position));
        }
    }

    /**
     * Position is ignored; every slot gets the card colour resolved in the constructor.
     */
    private int getSlotBGColor(int position) {
        return bgCardColor;
    }

    /**
     * Likewise every web page gets the constructor's bgColor as its background.
     */
    private String getWebViewBGColor(int position) {
        return bgColor;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from isGridView at creation time, so holders inflated before
        // setGridView keep their old layout when recycled.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(mcqTheme.getAdapterLayoutQueCount(isGridView), parent, false), viewType, onItemClick);
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    /**
     * Chooses title text colour, title background and position bubble from dataAns.get(position):
     * 1 and 2 use green or red drawables only while seeAnswer is true, 3 always uses the skip
     * drawables, and any other value, or a null dataAns, gets the grey defaults.
     */
    private void handleMode(int position, MyViewHolder holder, boolean isLastItem) {
        try {
            switch (dataAns != null ? dataAns.get(position) : 0) {
                case 1: {
                    mcqTheme.setTextColor(holder.title, new MCQTheme().setMockDefault(android.R.color.white).setMockDesignGk(android.R.color.white).setMockDesignSelfStudy(seeAnswer ? R.color.mcq_correct_color_ss : R.color.mcq_default_color_ss));
                    mcqTheme.setBackgroundResource(holder.title, new MCQTheme().setMockDefault(seeAnswer ? R.drawable.bg_mcq_circle_mcq_green : R.drawable.bg_mcq_circle_mcq_select).setMockDesignGk(R.drawable.bg_mcq_circle_mcq_correct_and_attempt).setMockDesignSelfStudy(seeAnswer ? R.drawable.bg_mcq_circle_mcq_green_self_study : R.drawable.bg_mcq_circle_mcq_select_self_study_squire));
                    mcqTheme.setBackgroundQueCountBubble(holder.vPosition, 1, seeAnswer, isLastItem);
                }
                break;
                case 2: {
                    mcqTheme.setTextColor(holder.title, new MCQTheme().setMockDefault(android.R.color.white).setMockDesignGk(android.R.color.white).setMockDesignSelfStudy(seeAnswer ? R.color.mcq_wrong_color_ss : R.color.mcq_default_color_ss));
                    mcqTheme.setBackgroundResource(holder.title, new MCQTheme().setMockDefault(seeAnswer ? R.drawable.bg_mcq_circle_mcq_red : R.drawable.bg_mcq_circle_mcq_select).setMockDesignGk(seeAnswer ? R.drawable.bg_mcq_circle_mcq_red : R.drawable.bg_mcq_circle_mcq_correct_and_attempt).setMockDesignSelfStudy(seeAnswer ? R.drawable.bg_mcq_circle_mcq_red_self_study : R.drawable.bg_mcq_circle_mcq_select_self_study_squire));
                    mcqTheme.setBackgroundQueCountBubble(holder.vPosition, 2, seeAnswer, isLastItem);
                }
                break;
                case 3: {
                    mcqTheme.setTextColor(holder.title, new MCQTheme().setMockDefault(android.R.color.black).setMockDesignGk(android.R.color.black).setMockDesignSelfStudy(R.color.mcq_skipped_color_ss));
                    mcqTheme.setBackgroundResource(holder.title, new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_skip).setMockDesignGk(R.drawable.bg_mcq_circle_mcq_skip).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_yello_self_study));
                    mcqTheme.setBackgroundQueCountBubble(holder.vPosition, 3, seeAnswer, isLastItem);
                }
                break;
                default: {
                    mcqTheme.setTextColor(holder.title, new MCQTheme().setMockDefault(R.color.themeTextColor).setMockDesignGk(R.color.mcq_test_default_question_stroke_menu_color_gk).setMockDesignSelfStudy(R.color.themeTextColor));
                    mcqTheme.setBackgroundResource(holder.title, new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_grey).setMockDesignGk(R.drawable.bg_mcq_circle_grey_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_default_self_study));
                    mcqTheme.setBackgroundQueCountBubble(holder.vPosition, 0, seeAnswer, isLastItem);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // Reached when dataAns is shorter than position: the bubble shows only on the last
            // item, and the title is set straight to the grey circle and theme text colour without
            // the template.
            holder.vPosition.setVisibility(isLastItem ? View.VISIBLE : View.GONE);
            Logger.d(Logger.getClassPath(this.getClass(), "handleMode"), e.toString());
            holder.title.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.themeTextColor));
            holder.title.setBackgroundResource(R.drawable.bg_mcq_circle_grey);
        }
        // Runs after either branch, so in self-study list rows the status background chosen for
        // the title fills the whole row.
        if (mcqTheme.isSelfStudyThemeSelected() && !isGridView && holder.title.getBackground() != null) {
            holder.mainView.setBackground(holder.title.getBackground());
        }
    }


    /**
     * Inner class because it uses the adapter's template and WebView settings; listeners are wired
     * once here and read the position field refreshed on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        public int position;
        int color;
        TextView title;
        OnItemClick onItemClick;
        View vPosition;
        private final WebView wvDetail;
        private final View mainView;

        @SuppressLint("ClickableViewAccessibility")
        MyViewHolder(View containerView, final int adapterPosition, final OnItemClick onItemClick) {
            super(containerView);
            this.title = containerView.findViewById(R.id.tv_adp_mcq_count);
            this.wvDetail = containerView.findViewById(R.id.wv_detail);
            this.vPosition = containerView.findViewById(R.id.v_position);
            this.mainView = containerView.findViewById(R.id.main_view);

            this.onItemClick = onItemClick;
            containerView.setOnClickListener(this);
            // Taps on the question text would otherwise go to the WebView, so this listener turns
            // them into row clicks too.
            wvDetail.setOnTouchListener(this);

            wvDetail.setBackgroundColor(Color.TRANSPARENT);
            setEnableDefaultWebViewSettings(wvDetail);
            mcqTheme.setBackgroundResource(vPosition, new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_position).setMockDesignGk(R.drawable.bg_mcq_circle_position_gk));
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(position);
            }
        }

        // Consumes single-pointer touches on the web view and treats a lift as an item click
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true for down, move, cancel and outside keeps the WebView's own handling
            // from running, so it neither scrolls nor selects; second-finger events return false
            // and pass through to it.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE: {
                    return true;
                }
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    return false;
                // Only the final lift fires the callback, so one tap reports one click.
                case MotionEvent.ACTION_UP: {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(position);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Builds a minimal UTF-8 page around the question HTML; bgNTextColor is spliced right after
     * "color: ", so the caller can append more CSS, as setDataWebView does to get "color: X;
     * background-color: Y;".
     */
    private String htmlData(String detailsVal, String bgNTextColor) {
        return "<!DOCTYPE html>" +
                "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">" +
                "body{color: " + bgNTextColor + ";" +
                " font-size:14px; " +
                "font-family:roboto_regular; }" +
                "</style><head><body>" +
                detailsVal +
                "</body></html>";
    }

    private void setDataWebView(WebView wvAnswerDetail, String val, int position) {
        // The asset base URL lets relative references in the question HTML load from the app's
        // assets; no history URL is recorded.
        wvAnswerDetail.loadDataWithBaseURL("file:///android_asset/", htmlData(val, textColor + "; background-color: " + getWebViewBGColor(position)), "text/html", "UTF-8", null);
    }

    /**
     * Tints the given drawable in place with SRC_ATOP, through BlendModeColorFilter on API 29 and
     * above and the PorterDuff overload below; Color.parseColor throws IllegalArgumentException
     * for a string it cannot parse.
     */
    public static void setColorFilter(final Drawable d, String color) {
        if (Build.VERSION.SDK_INT >= 29) {
            BlendModeColorFilter blendModeColorFilter = new BlendModeColorFilter(Color.parseColor(color), BlendMode.SRC_ATOP);
            d.setColorFilter(blendModeColorFilter);
        } else {
            d.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
