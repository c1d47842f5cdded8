/*
 * Shows one row per question of a mock test section's result, pairing each question with the test
 * result at the same index and colouring a tag by correctness. Binding reads the question title,
 * the time taken and a status from getStatus, which also paints the tag. It then renders the
 * question body in a WebView through setDataWebView. The language flag picks English or Hindi text
 * at each bind. Tapping the row, or lifting a finger on the WebView, opens
 * QuestionSolutionActivity with the mock id, section name, status title and row position, so that
 * screen can find the same question.
 */
package gk.mokerlib.paid.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.QuestionSolutionActivity;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.util.SupportUtil;
import gk.mokerlib.paid.util.WebViewUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SectionResultAdapter extends NativeAdsListAdapter {
    private ArrayList<PaidQuestion> paidQuestionsOriginal;
    private ArrayList<PaidMockTestResult> paidMockTestResultsOriginal;
    private ArrayList<PaidQuestion> paidQuestions;
    private ArrayList<PaidMockTestResult> paidMockTestResults;
    /**
     * Theme text and card colours, read once as strings so each WebView render can pass them
     * along.
     */
    private final String textColor, bgColor;
    private boolean isLangEng;


    private final String questionStatus;
    private final String sectionName;
    private final int mockId;
    Context context;
    /**
     * Rounds subjective answers to at most four fraction digits before they are compared, and is
     * shared by all rows.
     */
    DecimalFormat df;

    /**
     * One question list and one result list serve as both the working and the original copies. The
     * two lists must be index-aligned, so the result at index i belongs to question i.
     */
    public SectionResultAdapter(Activity activity, int mockId, String questionStatus, String sectionName,
                                ArrayList<PaidQuestion> paidQuestionsOriginal,
                                ArrayList<PaidMockTestResult> paidMockTestResults,
                                boolean isLangEng, Context context) {
        super(activity, paidQuestionsOriginal, R.layout.ads_native_unified_card, null);
        this.questionStatus = questionStatus;
        this.sectionName = sectionName;
        this.paidQuestionsOriginal = paidQuestionsOriginal;
        this.paidQuestions = paidQuestionsOriginal;
        this.paidMockTestResults = paidMockTestResults;
        this.paidMockTestResultsOriginal = paidMockTestResults;
        this.isLangEng = isLangEng;
        this.context = context;
        this.mockId = mockId;

        textColor = SupportUtil.getColor(activity, R.color.themeTextColor);
        bgColor = SupportUtil.getColor(activity, R.color.themeBackgroundCardColor);
        df = new DecimalFormat();
        df.setMaximumFractionDigits(4);
    }

    /**
     * The lists given to the superclass and read during binding are paidQuestions and
     * paidMockTestResults.
     */
    public SectionResultAdapter(Activity activity, int mockId, String questionStatus, String sectionName,
                                ArrayList<PaidQuestion> paidQuestions,
                                ArrayList<PaidQuestion> paidQuestionsOriginal,
                                ArrayList<PaidMockTestResult> paidMockTestResults,
                                ArrayList<PaidMockTestResult> paidMockTestResultsOriginal,
                                boolean isLangEng, Context context) {
        super(activity, paidQuestions, R.layout.ads_native_unified_card, null);
        this.questionStatus = questionStatus;
        this.sectionName = sectionName;
        this.paidQuestions = paidQuestions;
        this.paidMockTestResults = paidMockTestResults;
        this.paidQuestionsOriginal = paidQuestions;
        this.paidMockTestResultsOriginal = paidMockTestResults;
        this.isLangEng = isLangEng;
        this.mockId = mockId;
        this.context = context;

        textColor = SupportUtil.getColor(activity, R.color.themeTextColor);
        bgColor = SupportUtil.getColor(activity, R.color.themeBackgroundCardColor);
        df = new DecimalFormat();
        df.setMaximumFractionDigits(4);
    }

    /**
     * Minutes are whole minutes, and seconds are what remains after them. For example, 125000 ms
     * gives 2 minutes and 125 - 120 = 5 seconds, so "2 min : 5 sec".
     */
    private String getFormattedTime(long timeTaken) {

        return String.format("%d min : %d sec", TimeUnit.MILLISECONDS.toMinutes(timeTaken),
                TimeUnit.MILLISECONDS.toSeconds(timeTaken) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTaken)));
    }

    private String getTitle(int position) {

        return isLangEng ? paidQuestions.get(position).getTitleEng() : paidQuestions.get(position).getTitleHin();
    }

    private String getQuestion(int position) {

        return isLangEng ? paidQuestions.get(position).getOptionQuestionEng() : paidQuestions.get(position).getOptionQuestionHin();

    }


    /**
     * Maps a stored status code to a label and, for graded cases, paints the tag. Code 20 means
     * unattempted (grey) and 10 means marked for review. Any other code below 20 is graded by
     * question type, and codes above 20 return "Success". The review and success cases set no
     * colour.
     */
    private String getStatus(ViewHolder holder, int status, int questType, int actualAns, String userMultiMcqAnswer, String questionMultiMcqAnswer, String userSubjectiveAnswer, String correctSubjectiveAnswer) {

        if (status == 20) {

            setBGColor(holder, Color.parseColor("#AAAAAA"));
            return "Unattempted";
        } else if (status == 10) {

            return "Mark Review";
        } else if (status < 20) {

            if (questType == 1) {


                // For type 1, a status below 7 is the chosen option and is graded by equality with
                // actualAns, so status 3 with actualAns 3 is Correct. Codes 7 to 19, other than
                // 10, count only as attempted.
                if (status < 7) {
                    if (status == actualAns) {
                        setBGColor(holder, ContextCompat.getColor(context, R.color.mcq_paid_color_green));
                        return "Correct";
                    } else {
                        setBGColor(holder, ContextCompat.getColor(context, R.color.mcq_paid_color_red));
                        return "Incorrect";
                    }
                } else {

                    setBGColor(holder, Color.parseColor("#AAAAAA"));
                    return "Attempted";
                }

            } else {

                // Type 3 compares the trimmed answer strings ignoring case, so " ab " matches
                // "AB". If either side is blank, it falls through to the grey Attempted result.
                if (questType == 3) {
                    try {
                        if (!TextUtils.isEmpty(questionMultiMcqAnswer) && !TextUtils.isEmpty(questionMultiMcqAnswer.trim()) &&
                                !TextUtils.isEmpty(userMultiMcqAnswer) && !TextUtils.isEmpty(userMultiMcqAnswer.trim())) {

                            questionMultiMcqAnswer = questionMultiMcqAnswer.trim();
                            userMultiMcqAnswer = userMultiMcqAnswer.trim();
                            if (userMultiMcqAnswer.equalsIgnoreCase(questionMultiMcqAnswer)) {
                                setBGColor(holder, ContextCompat.getColor(context, R.color.mcq_paid_color_green));
                                return "Correct";
                            } else {
                                setBGColor(holder, ContextCompat.getColor(context, R.color.mcq_paid_color_red));
                                return "Incorrect";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {


                    // Any other type is numeric. Both sides must be non-blank, or the row shows
                    // Attempted.
                    if (!TextUtils.isEmpty(userSubjectiveAnswer) && !TextUtils.isEmpty(userSubjectiveAnswer.trim()) &&
                            !TextUtils.isEmpty(correctSubjectiveAnswer) && !TextUtils.isEmpty(correctSubjectiveAnswer.trim())) {

                        try {

                            // Both values go through the same float parse and format, so equal
                            // numbers written differently match: "2.50" and "2.5" both become
                            // "2.5". Text that is not a number is graded Incorrect.
                            correctSubjectiveAnswer = df.format(Float.parseFloat(correctSubjectiveAnswer.trim()));
                            userSubjectiveAnswer = df.format(Float.parseFloat(userSubjectiveAnswer.trim()));

                            if (userSubjectiveAnswer.equalsIgnoreCase(correctSubjectiveAnswer)) {
                                setBGColor(holder, ContextCompat.getColor(context, R.color.mcq_paid_color_green));
                                return "Correct";
                            } else {
                                setBGColor(holder, ContextCompat.getColor(context, R.color.mcq_paid_color_red));
                                return "Incorrect";
                            }

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            setBGColor(holder, ContextCompat.getColor(context, R.color.mcq_paid_color_red));
                            return "Incorrect";
                        }
                    }

                }

                setBGColor(holder, Color.parseColor("#AAAAAA"));
                return "Attempted";
            }

        } else {

            return "Success";
        }

    }

    /**
     * Tints both the tag background and its icon with the same colour. Nothing happens when the
     * holder or its tag view is absent.
     */
    private void setBGColor(ViewHolder holder, int color) {
        if (holder != null && holder.llQueTag != null) {
            holder.llQueTag.setBackgroundColor(color);
            holder.ivQueTag.setColorFilter(color);
        }
    }

    /**
     * Sets the WebView background to fully transparent before loading the HTML, so the card colour
     * shows through.
     */
    public void setDataWebView(WebView web, String diss) {
        web.setBackgroundColor(0x00000000);
        WebViewUtil.setDataWebView(web, diss,textColor, bgColor);
    }

    /**
     * Affects only rows bound afterwards. Rows already on screen keep their text until they are
     * rebound.
     */
    public void setLangEng(boolean langEng) {
        isLangEng = langEng;
    }

    /**
     * Only holders of this adapter's ViewHolder type are filled. Any other holder type is left
     * untouched.
     */
    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            ViewHolder vh = (ViewHolder) holder;
            // Stored so that a later tap opens the question at this index.
            vh.position = position;

            // A null title is shown as empty text.
            vh.tvQue.setText(SupportUtil.fromHtml(getTitle(position)!=null?getTitle(position):""));
            // The time text is shown only when the time is positive, and cleared otherwise.
            if (paidMockTestResults.get(position).getTimeTaken() > 0)
                vh.tvDate.setText(getFormattedTime((long) paidMockTestResults.get(position).getTimeTaken()));
            else
                vh.tvDate.setText("");
            // The subjective answer is always checked against the English answer field, whichever
            // language is shown.
            vh.tvStatus.setText(getStatus(vh, paidMockTestResults.get(position).getStatus(),
                    paidQuestions.get(position).getQuestType(),
                    paidMockTestResults.get(position).getActualAns(),
                    paidMockTestResults.get(position).getMulti_mcq_answer(),
                    paidQuestions.get(position).getMultiMcqAnswer(),
                    paidMockTestResults.get(position).getSubjectiveAnswer(),
                    paidQuestions.get(position).getSubjectiveAnswerEng()));

            setDataWebView(vh.webView, getQuestion(position));
        }

    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_adapter_section_result, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Listens to clicks on the whole row and to touches on the WebView, and both lead to
     * openQuestion.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        private final TextView tvQue;
        private final TextView tvDate;
        private final TextView tvStatus;
        private final View llQueTag;
        private final ImageView ivQueTag;
        private final WebView webView;
        protected int position;


        public ViewHolder(View itemView) {
            super(itemView);

            llQueTag = itemView.findViewById(R.id.ll_que_tag);
            ivQueTag = itemView.findViewById(R.id.iv_que_tag);
            tvQue = itemView.findViewById(R.id.tv_que);
            tvDate = itemView.findViewById(R.id.tv_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            webView = itemView.findViewById(R.id.wv_que);
            webView.setOnTouchListener(this);

            itemView.setOnClickListener(this);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        /**
         * Passes the status title, mock id, section name and stored position as extras. The
         * position is the index used when this holder was last bound.
         */
        private void openQuestion() {
            Intent bankIntent = new Intent(context, QuestionSolutionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Title", questionStatus);
            bundle.putInt("mock_id", mockId);
            bundle.putString("sectionName", sectionName);
            bundle.putInt("position", position);
            bankIntent.putExtras(bundle);
            context.startActivity(bankIntent);
        }

        @Override
        public void onClick(View v) {
            openQuestion();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger-up event opens the question. Returning false leaves the event
            // unconsumed, so the WebView still handles the touch itself.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                openQuestion();
            }
            return false;
        }


    }

}
