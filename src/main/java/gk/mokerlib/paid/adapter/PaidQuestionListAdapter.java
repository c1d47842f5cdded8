/*
 * Binds a list of mock-test answer records to numbered rows, shown either as colored circles in a
 * grid or as cards that also show the question text in a WebView. Row i pairs children.get(i),
 * which drives the color, with currentSectionQueList.get(i), which supplies the question type and
 * text. The two lists are read by the same index, and the row count comes from children alone.
 * Each row's color is worked out in onBindViewHolder from the record status, the question type,
 * the stored answer and the review mark. Taps on the row or on its WebView are passed to
 * OnCustomClick with the bound position.
 */
package gk.mokerlib.paid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.util.BaseUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;
import gk.mokerlib.paid.util.WebViewUtil;

import java.util.List;

public class PaidQuestionListAdapter extends RecyclerView.Adapter<PaidQuestionListAdapter.ViewHolder>{
    private static final String DEBUG_TAG = PaidQuestionListAdapter.class.getSimpleName();
    private final Context context;
    /**
     * Answer records; the size of this list is the item count, so it decides how many rows exist.
     */
    private List<PaidMockTestResult> children;
    private OnCustomClick onCustomClick;
    /**
     * Questions matched to children by index; setCurrentSectionQueList replaces this list but does
     * not refresh any rows itself.
     */
    private List<PaidQuestion> currentSectionQueList;
    /**
     * Chooses both the layout inflated in onCreateViewHolder and how onBindViewHolder colors the
     * row.
     */
    private boolean isGridView;

    public PaidQuestionListAdapter(Context context,
                                   Boolean isGridView,
                                   List<PaidMockTestResult> children,
                                   List<PaidQuestion> currentSectionQueList,
                                   OnCustomClick onCustomClick) {
        this.context = context;
        this.children = children;
        this.isGridView = isGridView;
        this.onCustomClick = onCustomClick;
        this.currentSectionQueList = currentSectionQueList;
    }

    /**
     * Question types are plain integers: 3 is tested here and 1 and 2 below, and each test returns
     * false for a null question.
     */
    private boolean isCurrentQueMultiChoice(PaidQuestion inMockQuestion) {
        return inMockQuestion!=null && inMockQuestion.getQuestType()==3;
    }

    private boolean isCurrentQueSingleChoice(PaidQuestion inMockQuestion) {
        return inMockQuestion!=null && inMockQuestion.getQuestType()==1;
    }

    private boolean isCurrentQueSubjective(PaidQuestion inMockQuestion) {
        return inMockQuestion!=null && inMockQuestion.getQuestType()==2;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, so the adapter shows one layout at a time: 1 for grid and
        // 0 for list, matched in onCreateViewHolder.
        return isGridView ? 1 : 0;
    }

    public void setCurrentSectionQueList(List<PaidQuestion> currentSectionQueList) {
        this.currentSectionQueList = currentSectionQueList;
    }

    /**
     * Set data with template in question and answer section
     */
    public void setDataWebView(WebView wv_detail, String content) {
        // The view background is cleared and the transparent page color is passed, so the card
        // color shows through behind the HTML.
        wv_detail.setBackgroundColor(Color.TRANSPARENT);
        WebViewUtil.setDataWebView(wv_detail, content,
                SupportUtil.getColor(wv_detail.getContext(),R.color.themeTextColor),
              "#00000000" /*transparent*/);
    }

    /**
     * Only changes the flag; rows already created keep their layout until the RecyclerView rebinds
     * and recreates them.
     */
    public void setGridView(boolean isGridView) {
        this.isGridView = isGridView;
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        // Rows beyond the question list are left unbound, because the item count follows children
        // and the two lists may differ in length.
        if (position >= currentSectionQueList.size()) {
            Log.e("","");
            return;
        }
        // Saved for the click and touch handlers, which report this stored index.
        holder.position = position;
        PaidMockTestResult paidOsMockTestResult = children.get(position);

        if(paidOsMockTestResult!=null) {
            PaidQuestion question = currentSectionQueList.get(position);
            boolean correctSingleChoice = false;
            // These defaults stay when no branch below matches, for example a record whose status
            // is above 7 but not 20.
            int colorResColText = R.color.themeTextColorLite;
            int colorResQBg = R.drawable.bg_mcq_paid_circle_app_color;
            int number = position+1;
            // Branches are tried in order, so status 20 wins over question type. Status 7 is split
            // by type and by whether an answer was stored, and a single-choice question with a
            // status below 7 counts as answered. correctSingleChoice records whether the row
            // counts as answered, for the review check below.
            if(paidOsMockTestResult.getStatus() == 20) {
                //skipped
                colorResQBg = R.drawable.bg_mcq_paid_circle_text_lite;
            }else if (paidOsMockTestResult.getStatus() == 7 && isCurrentQueMultiChoice(question)){

                //if value is not empty that means question is attempted
                if(!TextUtils.isEmpty(paidOsMockTestResult.getMulti_mcq_answer())) {
                    colorResQBg = R.drawable.bg_mcq_paid_circle_app_color;
                    colorResColText = R.color.mcq_paid_color_app;
                    correctSingleChoice = true;
                }else {

                    //question not attempted yet
                    colorResQBg = R.drawable.bg_mcq_paid_circle_orange;
                    colorResColText = R.color.mcq_paid_color_orange;
                }
           }else if (paidOsMockTestResult.getStatus() == 7 && isCurrentQueSubjective(question)){

                //if value is not empty that means question is attempted
               if(!TextUtils.isEmpty(paidOsMockTestResult.getSubjectiveAnswer()) && !TextUtils.isEmpty(paidOsMockTestResult.getSubjectiveAnswer().trim())) {
                    colorResQBg = R.drawable.bg_mcq_paid_circle_app_color;
                    colorResColText = R.color.mcq_paid_color_app;
                    correctSingleChoice = true;
                }else {

                    //question not attempted yet
                    colorResQBg = R.drawable.bg_mcq_paid_circle_orange;
                    colorResColText = R.color.mcq_paid_color_orange;
                }
            }else if (isCurrentQueSingleChoice(question) && paidOsMockTestResult.getStatus() < 7) {
               colorResQBg = R.drawable.bg_mcq_paid_circle_app_color;
               colorResColText = R.color.mcq_paid_color_app;
               correctSingleChoice = true;
            } else if (paidOsMockTestResult.getStatus() == 7) {

                //question not attempted yet
                colorResQBg = R.drawable.bg_mcq_paid_circle_orange;
                colorResColText = R.color.mcq_paid_color_orange;
            }

            // A review mark overrides every color chosen above: neon when the row counts as
            // answered, light blue otherwise. For example, a skipped (status 20) question marked
            // for review turns light blue.
            if(paidOsMockTestResult.isMarkReview() && correctSingleChoice){
                colorResQBg = R.drawable.bg_mcq_paid_circle_neon;
                colorResColText =  R.color.mcq_paid_color_neon;
            }else if(paidOsMockTestResult.isMarkReview()){
                colorResQBg = R.drawable.bg_mcq_paid_circle_blue_lite;
                colorResColText =  R.color.mcq_paid_color_blue_lite;
            }

            // Shows a 1-based number, so position 0 appears as 1.
            holder.tvTitle.setText(number+"");
                if(isGridView) {
                    holder.tvTitle.setBackgroundResource(colorResQBg);
                    holder.tvTitle.setTextColor(Color.WHITE);
                }else if(holder.cardView != null){
                    // The null check allows a list layout with no card view. The helper's result
                    // goes to Color.parseColor, so it must be a color string that parser accepts.
                    String cardBg = BaseUtil.getColorValue(context,"50",colorResColText);
                    holder.cardView.setCardBackgroundColor(Color.parseColor(cardBg));
                }

                // Question text is loaded only in list mode; grid circles hide the WebView.
                if(isGridView){
                    holder.wvDetail.setVisibility(View.GONE);
                }else {
                    // The stored preference selects getOptionQuestionEng when it is true,
                    // otherwise getOptionQuestionHin.
                    if (SharedPrefUtil.getBoolean(holder.itemView.getContext(),"paid_lang_eng")) {
                        setDataWebView(holder.wvDetail, question.getOptionQuestionEng());
                    }else {
                        setDataWebView(holder.wvDetail, question.getOptionQuestionHin());
                    }
                    holder.wvDetail.setVisibility(View.VISIBLE);
                }
        }
    }

    @Override
    public PaidQuestionListAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType in grid mode.
        if(viewType == 1) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_dlg_list_mock_grid, parent, false);
            return new ViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_dlg_list_mock, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds one row's views and forwards taps. Both layouts must provide tv_title and wv_detail,
     * because the constructor attaches a touch listener to the web view without a null check.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        private TextView tvTitle;
        private WebView wvDetail;
        private final CardView cardView;
        private int position;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            wvDetail = itemView.findViewById(R.id.wv_detail);
            cardView = itemView.findViewById(R.id.card_view);
            itemView.setOnClickListener(this);
            // The WebView would otherwise take the touches on its area, so this listener turns
            // them into row clicks.
            wvDetail.setOnTouchListener(this);
        }

        @Override
        public void onClick(View v) {
            onCustomClick.onCustomClick(position);
        }

        @Override
        public boolean onTouch(View view, MotionEvent e) {
            // Every listed action is consumed, so the WebView does not scroll or follow links.
            // Only ACTION_UP reports a click, so a drag that ends over the view also counts as a
            // tap.
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    return true;
                case MotionEvent.ACTION_UP:
                    onCustomClick.onCustomClick(position);
                    return true;
            }

            // Other actions, such as extra pointers going down, are not consumed.
            return false;
        }
    }

    /**
     * Callback the host supplies to receive the tapped row's position.
     */
    public interface OnCustomClick  {
        void onCustomClick(int position);
    }
}
