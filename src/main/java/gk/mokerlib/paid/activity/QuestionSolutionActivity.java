/*
 * Shows the review screen for a finished paid mock test, one question at a time, with its
 * direction, options, the user's choice, the correct answer and the solution. initDataFromArgs
 * fetches two parallel lists, questions and per-question results, from AdvSolutionDataHolderMap
 * using the "Title" extra as the key. currentPos indexes both lists. The previous and next buttons
 * move currentPos and call refreshUi, which fills the header, selects the question and result, and
 * runs setDataInView to load HTML into web views and colour the options. The language comes from a
 * preference. It can be forced to English after an async mock-test fetch, or switched through a
 * dialog that calls back onCustomResponse, which redraws the screen.
 */
package gk.mokerlib.paid.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.midanix.AdsAppCompactActivity;
import com.midanix.AdsSDK;
import com.helper.task.TaskRunner;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.LanguageData;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.tasks.TaskFetchMockTest;
import gk.mokerlib.paid.util.AdvSolutionDataHolder;
import gk.mokerlib.paid.util.AdvSolutionDataHolderMap;
import gk.mokerlib.paid.util.Logger;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QuestionSolutionActivity extends AdsAppCompactActivity
        implements SupportUtil.OnCustomResponse {

    /**
     * Scrolled back to the top at the end of every refreshUi, so each question starts at its
     * header.
     */
    private ScrollView scrollView;
    private LinearLayout llDir;
    private WebView wvDir;
    private TextView tvDir;
    private TextView tvDirSwitch;

    /**
     * Size of questionList, set only when the list from the data holder is non-empty. The next
     * button uses it as its upper bound, and the header shows it as the total.
     */
    private int questionListCount;
    private TextView tvTotalQue;
    private TextView tvSectionName;
    private TextView tvQuestionTitle;
    private TextView tvQuestionStatus;
    private TextView tvTimeTaken;
    private ImageView ivClose;
    private View llQueTag;
    private ImageView ivQueTag;

    private TextView tvQuestionMarks;

    private TextView tvNegativeMarks;

    /**
     * Index into both questionList and paidMockTestResultList. The two lists are read at the same
     * index for one question.
     */
    private int currentPos;

    private ArrayList<PaidQuestion> questionList;
    private WebView wvQue;
    private WebView wvSol;
    private WebView[] webViews;
    private TextView[] textViews;
    private LinearLayout[] linearLayouts;
    private ImageView[] ivTick;
    /**
     * Question HTML in the current language. setQuestionData appends the multiple-answer note to
     * it, so setLangBasedData must refill it before every render.
     */
    private String que;
    /**
     * Option HTML in the current language for options one to five. setLangBasedData refills these
     * on each render, and getAns reads them by index.
     */
    private String ansOne, ansTwo, ansThree, ansFour, ansFive;

    /**
     * True while the direction is collapsed, meaning the next tap on the direction block expands
     * it.
     */
    private boolean directionViewMore;
    private String sectionName;
    /**
     * The "Title" extra. It is both the status text shown in the header and the key used to find
     * the data holder.
     */
    private String questionStatus;
    private ArrayList<PaidMockTestResult> paidMockTestResultList;
    private PaidMockTestResult paidMockTestResult;
    private PaidQuestion currentQue;
    private TextView tvMultiOptionAnswers;
    private TextView tv_entered_ans;
    private TextView tv_entered_ans_tag;
    /**
     * The tag text as it comes from the layout. It is restored for each subjective question
     * because an unanswered one replaces it with "Correct Answer".
     */
    private CharSequence enteredAnsTagText;
    private TextView tv_correct_ans;
    private LinearLayout ll_correct_ans;
    private LinearLayout ll_subjective_ans;
    private int mockId;
    private LanguageData mLanguageData;
    private boolean isLangEng;
    int colorGreen;
    int colorRed;
    private Context context;
    private String textColor;
    private String bgColor;
    RelativeLayout rlNativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the status bar colour before super.onCreate and setContentView inflate the layout.
        SupportUtil.setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_que_solution);

        context = this;

        // initDataFromArgs must run first, because refreshUi and the header read the lists and
        // currentPos it sets. Any exception is printed and the screen stays partly filled.
        try {
            initDataFromArgs();
            initUi();
            refreshUi(currentPos);
            setupToolBar();
            updateLanguage();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUi() {
        scrollView = findViewById(R.id.scrollView);

        tvTotalQue = findViewById(R.id.tv_total_que);
        tvSectionName = findViewById(R.id.tv_section_name);
        tvQuestionTitle = findViewById(R.id.tv_question_title);
        tvQuestionStatus = findViewById(R.id.tv_question_status);
        tvTimeTaken = findViewById(R.id.tv_time_taken);
        tvQuestionMarks = findViewById(R.id.tv_question_marks);
        tvNegativeMarks = findViewById(R.id.tv_negative_marks);
        llQueTag = findViewById(R.id.ll_que_tag);
        ivQueTag = findViewById(R.id.iv_que_tag);
        ivClose = findViewById(R.id.iv_close);

        // The language icon is optional in the layout. It is made visible here and may be hidden
        // again by updateLanguage when no second language exists.
        if (findViewById(R.id.iv_language) != null) {
            findViewById(R.id.iv_language).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_language).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLanguageDialog();
                }
            });
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionSolutionActivity.this.onBackPressed();
            }
        });

        findViewById(R.id.ll_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 a toast is shown instead of moving. This keeps currentPos from going
                // below zero.
                if (currentPos != 0) {
                    currentPos--;
                    refreshUi(currentPos);
                } else {
                    Toast.makeText(QuestionSolutionActivity.this, "No previous question", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.ll_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the last index (count minus one) a toast is shown. For example, with 10
                // questions, index 9 stops here.
                if (currentPos != questionListCount - 1) {
                    currentPos++;
                    refreshUi(currentPos);
                } else {
                    Toast.makeText(QuestionSolutionActivity.this, "Last question", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // initView fills the arrays and views that refreshUi depends on. Its failure is caught
        // here, so the ad setup is also skipped if it throws.
        try {
            initView();
            SupportUtil.initAds(findViewById(R.id.ll_ad), QuestionSolutionActivity.this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        /*Initialize direction object*/
        directionViewMore = true;
        tvDir = findViewById(R.id.tv_direction);
        llDir = findViewById(R.id.ll_direction);
        tvDirSwitch = findViewById(R.id.tv_direction_view_full);
        wvDir = findViewById(R.id.wv_direction);
        wvDir.setBackgroundColor(Color.TRANSPARENT);
        // A tap released on the expanded direction web view collapses it again. Returning false
        // lets the WebView still handle the touch for scrolling and zoom.
        wvDir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (view.getId() == R.id.wv_direction) {
                        hideFullDesc();
                    }
                }
                return false;
            }
        });
        // Toggles between the short text direction and the full web view according to
        // directionViewMore.
        llDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (directionViewMore) {
                    showFullDesc();
                } else {
                    hideFullDesc();
                }
            }
        });

        wvQue = findViewById(R.id.wv_que);
        wvQue.setBackgroundColor(Color.TRANSPARENT);
        wvSol = findViewById(R.id.wv_sol);
        wvSol.setBackgroundColor(Color.TRANSPARENT);
        wvSol.setFocusable(false);

        /*Initialize ans views*/
        webViews = new WebView[5];
        webViews[0] = findViewById(R.id.wv_ans_one);
        webViews[1] = findViewById(R.id.wv_ans_two);
        webViews[2] = findViewById(R.id.wv_ans_three);
        webViews[3] = findViewById(R.id.wv_ans_four);
        webViews[4] = findViewById(R.id.wv_ans_five);

        /*Initialize text ans view*/
        textViews = new TextView[5];
        textViews[0] = findViewById(R.id.tv_option_a);
        textViews[1] = findViewById(R.id.tv_option_b);
        textViews[2] = findViewById(R.id.tv_option_c);
        textViews[3] = findViewById(R.id.tv_option_d);
        textViews[4] = findViewById(R.id.tv_option_e);

        /*Initialize multiple linear layout*/
        linearLayouts = new LinearLayout[5];
        linearLayouts[0] = findViewById(R.id.ll_option_a);
        linearLayouts[1] = findViewById(R.id.ll_option_b);
        linearLayouts[2] = findViewById(R.id.ll_option_c);
        linearLayouts[3] = findViewById(R.id.ll_option_d);
        linearLayouts[4] = findViewById(R.id.ll_option_e);


        /*Initialize tick*/
        ivTick = new ImageView[5];

        ivTick[0] = findViewById(R.id.iv_option_a_tick);
        ivTick[1] = findViewById(R.id.iv_option_b_tick);
        ivTick[2] = findViewById(R.id.iv_option_c_tick);
        ivTick[3] = findViewById(R.id.iv_option_d_tick);
        ivTick[4] = findViewById(R.id.iv_option_e_tick);
        tvMultiOptionAnswers = findViewById(R.id.tv_multi_option_answers);
        ll_subjective_ans = findViewById(R.id.ll_subjective_ans);
        ll_correct_ans = findViewById(R.id.ll_correct_ans);
        tv_entered_ans = findViewById(R.id.tv_entered_ans);
        tv_entered_ans_tag = findViewById(R.id.tv_entered_ans_tag);
        // Saves the layout's original tag text before any question overwrites it.
        enteredAnsTagText = tv_entered_ans_tag.getText();
        tv_correct_ans = findViewById(R.id.tv_correct_ans);
        rlNativeAd = findViewById(R.id.rl_native_ad_1);

        int id = R.color.paid_mcq_green_mcq_paid;
        colorGreen = SupportUtil.getColor(id, context);
        colorRed = SupportUtil.getColor(R.color.wrong_red, context);

        // Option web views are not focusable, so they do not take focus from the scroll view while
        // the user browses.
        for (WebView webView : webViews) {
            webView.setFocusable(false);
        }

    }

    /**
     * Fills the header once after the first render. Later renders refresh it through refreshUi.
     */
    private void setupToolBar() {
        updateTitle(currentPos);
    }

    /**
     * Fills the header views (status, position, title, time taken and marks) for the question at
     * the given position.
     */
    private void updateTitle(int currentPos) {
        try {

            // Each header field reads from the lists at the given index. An exception from any
            // getter is printed, and the fields after it keep their old text.
            tvQuestionStatus.setText(questionStatus);
            tvTotalQue.setText(getQueNumber(currentPos));
            tvQuestionTitle.setText(getQueTitle(currentPos));
            tvTimeTaken.setText(getQueTimeTaken(currentPos));
            tvQuestionMarks.setText(getString(R.string.marks) + " " + getQuestMarks(currentPos));
            // Unlike the marks line, no space is inserted before the value, which is concatenated
            // as a Double (for example 0.25).
            tvNegativeMarks.setText(getString(R.string.negative_marks) + getQuestNegitive(currentPos));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get question number in the format (Position/Size)
     */
    private String getQueNumber(int currentPos) {
        // A zero-based index is shown one-based. For example, position 0 of 10 gives "(1/10)".
        String tv = "(" + (currentPos + 1) + "/" + questionListCount + ")";
        return tv;
    }

    /**
     * Picks the title language from SettingPreference rather than from the isLangEng field used
     * for the question body. A null entry gives an empty title.
     */
    private String getQueTitle(int currentPos) {
        PaidQuestion paidQuestion = questionList.get(currentPos);
        if (paidQuestion != null) {
            boolean lang = SettingPreference.isLanguageEnglish(this);
            if (lang) {
                return paidQuestion.getTitleEng();
            } else {
                return paidQuestion.getTitleHin();
            }
        }
        return "";
    }

    /**
     * Variant that uses currentQue and isLangEng, returning an empty string when no question is
     * selected.
     */
    private String getQueTitle() {
        if (currentQue != null) {
            if (isLangEng) {
                return currentQue.getTitleEng();
            }
            return currentQue.getTitleHin();
        }
        return "";
    }

    private String getQueTimeTaken(int currentPos) {
        // Reads the result at the same index as the question and formats the stored time with
        // SupportUtil.getFormattedTime.
        long timeSec = paidMockTestResultList.get(currentPos).getTimeTaken();
        String time = SupportUtil.getFormattedTime(timeSec);
        return time;
    }

    private Double getQuestMarks(int currentPos) {
        Double tv = questionList.get(currentPos).getQuestMarks();
        return tv;
    }

    private Double getQuestNegitive(int currentPos) {
        Double tv = questionList.get(currentPos).getQuestNegitive();
        return tv;
    }

    /**
     * Loads an option with the theme text colour and resets it to the neutral grey style. This
     * clears colouring left by the previous question before setCorrectAns paints the current one.
     */
    private void updateAnswer(int answerNo, String answer) {
        setDataWebView(webViews[answerNo], answer);
        changeLayoutColor(answerNo, "Visited");
    }


    /**
     * The header is drawn from the currentPos field, and the body from the position argument.
     * Every caller passes currentPos, so the two match. Ads are set up again on each move.
     */
    private void refreshUi(int position) {
        tvSectionName.setText(sectionName);
        updateQuestionStatusColor(questionStatus);
        updateTitle(currentPos);
        SupportUtil.initAds(findViewById(R.id.ll_ad), QuestionSolutionActivity.this, 0);
        try {

            // Both lists are read at the same index, so an index out of range in either list skips
            // the body. The scroll to the top still runs.
            currentQue = questionList.get(position);
            paidMockTestResult = paidMockTestResultList.get(position);
            setDataInView();

        } catch (Exception e) {
            e.printStackTrace();
        }

        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Colours the header tag from the status text, ignoring case. Unattempted, Visited and any
     * other text stay grey; only Correct and Incorrect get green or red.
     */
    private void updateQuestionStatusColor(String questionStatus) {
        int tagColor = Color.parseColor("#AAAAAA");

        if (questionStatus.equalsIgnoreCase("Unattempted")) {
            tagColor = Color.parseColor("#AAAAAA");
        } else if (questionStatus.equalsIgnoreCase("Visited")) {
            tagColor = Color.parseColor("#AAAAAA");
        } else if (questionStatus.equalsIgnoreCase("Correct")) {
            tagColor = ContextCompat.getColor(this, R.color.mcq_paid_color_green);
        } else if (questionStatus.equalsIgnoreCase("Incorrect")) {
            tagColor = ContextCompat.getColor(this, R.color.mcq_paid_color_red);
        }

        if (llQueTag != null) {
            llQueTag.setBackgroundColor(tagColor);
            ivQueTag.setColorFilter(tagColor);
        }
    }

    /**
     * Styles one option row by index. Correct and Incorrect reload that option's HTML with white
     * text through getAns, while Visited only swaps backgrounds. Every branch ends by making the
     * web view background transparent.
     */
    private void changeLayoutColor(int position, String ans) {

        if (ans.equalsIgnoreCase("Correct")) {
            linearLayouts[position].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_green);
            textViews[position].setBackgroundResource(R.drawable.bg_mcq_paid_question_selected);
            textViews[position].setTextColor(ContextCompat.getColor(context, R.color.mcq_paid_color_green));
            setDataWebView(webViews[position], getAns(position), "#ffffff", "#00000000");
        } else if (ans.equalsIgnoreCase("Incorrect")) {
            linearLayouts[position].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_red);
            textViews[position].setBackgroundResource(R.drawable.bg_mcq_paid_question_selected);
            textViews[position].setTextColor(ContextCompat.getColor(context, R.color.mcq_paid_color_red));
            setDataWebView(webViews[position], getAns(position), "#ffffff", "#00000000");
        } else if (ans.equalsIgnoreCase("Visited")) {
            linearLayouts[position].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_grey);
            textViews[position].setBackgroundResource(R.drawable.paid_mcq_circle_white);
            textViews[position].setTextColor(ContextCompat.getColor(context, R.color.themeTextColorLite));
        }

        webViews[position].setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Overload for any container view that changes only its rounded background. It is used for the
     * subjective answer block.
     */
    private void changeLayoutColor(View layout, String ans) {
        if (ans.equalsIgnoreCase("Correct")) {
            layout.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_green);
        } else if (ans.equalsIgnoreCase("Incorrect")) {
            layout.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_red);
        } else if (ans.equalsIgnoreCase("Visited")) {
            layout.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_grey);
        }
    }

    /**
     * Maps an option index 0 to 4 to its stored HTML. Any other index returns "Not available", and
     * an unset option returns its null field.
     */
    private String getAns(int position) {

        String ans = "Not available";

        switch (position) {
            case 0:
                ans = ansOne;
                break;
            case 1:
                ans = ansTwo;
                break;
            case 2:
                ans = ansThree;
                break;
            case 3:
                ans = ansFour;
                break;
            case 4:
                ans = ansFive;
                break;
        }

        return ans;
    }

    /**
     * Paints the correct and chosen options over the grey reset done in setQuestionData, so it
     * must run after it. Subjective questions fall through both branches and change nothing here.
     */
    private void setCorrectAns() {

        // Ticks are hidden first so marks from the previous question do not persist. Only the
        // multiple-choice branch shows them again.
        for (ImageView imageView : ivTick) {
            imageView.setVisibility(View.GONE);
        }

        tvMultiOptionAnswers.setVisibility(View.GONE);
        if (isCurrentQueSingleChoice()) {
            // The actual answer is one-based and must map to an existing option index. Example:
            // actual answer 3 with status 2 paints index 2 green and index 1 red. When the status
            // equals the actual answer, only the green is painted.
            if (webViews.length > paidMockTestResult.getActualAns() - 1 && paidMockTestResult.getActualAns() - 1 >= 0) {
                changeLayoutColor((paidMockTestResult.getActualAns() - 1), "Correct");
                if (paidMockTestResult.getStatus() < 20 && paidMockTestResult.getStatus() != paidMockTestResult.getActualAns()) {
                    changeLayoutColor((paidMockTestResult.getStatus() - 1), "Incorrect");
                }
            }

        } else if (isCurrentQueMultiChoice()) {
            int mAns = 0;
            mAns = paidMockTestResult.getMultiMcqAnswerList().size();
            // The user's chosen option numbers as an array, each one-based like the stored correct
            // answers.
            Integer[] answers = paidMockTestResult.getMultiMcqAnswerList().toArray(new Integer[mAns]);

            // The summary line of chosen letters is shown only when a raw multi-answer string is
            // stored.
            if (!TextUtils.isEmpty(paidMockTestResult.getMulti_mcq_answer())) {
                tvMultiOptionAnswers.setText(getString(R.string.your_selected_answer_are) + " " +
                        paidMockTestResult.getMultiMcqAnswerAlphabet());
                tvMultiOptionAnswers.setVisibility(View.VISIBLE);
            } else {
                tvMultiOptionAnswers.setVisibility(View.GONE);
            }

            // The correct answers are a comma-separated list of one-based numbers. Example: "1,3"
            // with user answers [1,2] paints indexes 0 and 2 green, paints index 1 red, and shows
            // ticks on indexes 0 and 1.
            String[] actual = currentQue.getMultiMcqAnswer().split(",");
            List<Integer> listActual = new ArrayList<>();
            if (actual.length > 0) {
                for (String mhAns : actual) {
                    listActual.add(Integer.parseInt(mhAns));
                    if (Integer.parseInt(mhAns) > 0 && Integer.parseInt(mhAns) < 7) {
                        changeLayoutColor(Integer.parseInt(mhAns) - 1, "Correct");
                    }
                }

                if (answers.length > 0) {
                    for (Integer aint : answers) {
                        if (aint > 0 && aint < 7) {
                            // A chosen option is painted red only when it is not among the correct
                            // ones. Correctly chosen options keep the green set in the loop above.
                            if (!listActual.contains(aint)) {
                                changeLayoutColor(aint - 1, "Incorrect");
                            }
                        }
                        ivTick[aint - 1].setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Called back by the language dialog opened through SupportUtil.openLangDialog. It rereads the
     * saved language and redraws the current question; the boolean argument is not read.
     */
    @Override
    public void onCustomResponse(boolean b) {

        isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");

        try {

            refreshUi(currentPos);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the theme text colour held in the textColor field and sets no background. Relative
     * paths in the HTML resolve against the app's assets folder through the base URL.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setDataWebView(WebView webView, String data) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadDataWithBaseURL("file:///android_asset/", htmlData(data, textColor), "text/html", "UTF-8", null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setDataWebView(WebView webView, String data, String textColor, String bgColor) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadDataWithBaseURL("file:///android_asset/", htmlData(data, textColor, bgColor), "text/html", "UTF-8", null);
    }

    /**
     * Wraps an HTML fragment in a page whose body uses the given text colour, a large font size
     * and roboto_regular. The fragment is inserted as is.
     */
    private String htmlData(String data, String textColor) {
        String htmlContent;
        htmlContent = "<!DOCTYPE html>" +
                "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html><head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">body{" +
                "color: " + textColor + ";" +
                " font-size:large;" +
                " font-family:roboto_regular; }</style>" +
                "<head><body>" + data + "</body></html>";
        return htmlContent;
    }

    /**
     * Same page as the two-argument version, but adds a body background colour only when bgColor
     * is not empty or null.
     */
    private String htmlData(String data, String textColor, String bgColor) {
        String htmlContent;
        htmlContent = "<!DOCTYPE html>" +
                "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html><head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">body{" +
                "color: " + textColor + ";" +
                " font-size:large;" +
                " font-family:roboto_regular;" +
                (SupportUtil.isEmptyOrNull(bgColor) ? "" : "background-color: " + bgColor + ";") +
                " }</style>" +
                "<head><body>" + data + "</body></html>";
        return htmlContent;
    }

    private void initDataFromArgs() {

        // Theme colours are read as strings because they are inserted into the CSS of every page
        // this screen builds.
        textColor = SupportUtil.getColor(this, R.color.themeTextColor);
        bgColor = SupportUtil.getColor(this, R.color.themeBackgroundCardColor);

        try {
            isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        } catch (NullPointerException e) {
            e.printStackTrace();
            isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults are used when extras are missing: mock id 0 and position 0. The status and
            // section name may be null.
            mockId = bundle.getInt("mock_id", 0);
            questionStatus = bundle.getString("Title");
            sectionName = bundle.getString("sectionName");
            // The holder is looked up by the status string, so each status key gives its own pair
            // of question and result lists. With no holder, a toast is shown and finish is called.
            if (AdvSolutionDataHolderMap.getInstance().getDataHolderHashMap().get(questionStatus) != null) {
                AdvSolutionDataHolder advSolutionDataHolder = (AdvSolutionDataHolder)
                        AdvSolutionDataHolderMap.getInstance().getDataHolderHashMap().get(questionStatus);
                if (advSolutionDataHolder != null) {
                    questionList = advSolutionDataHolder.getPaidQuestions();
                    paidMockTestResultList = advSolutionDataHolder.getPaidMockTestResults();
                    // questionListCount stays 0 when the holder's list is null or empty.
                    if (questionList != null && questionList.size() > 0) {
                        questionListCount = questionList.size();
                    }
                }
            } else {
                SupportUtil.showToastCentre(this, "Error, please try again");
                finish();
            }
            currentPos = bundle.getInt("position", 0);

            // Hardware acceleration is requested for the window before the web views load content.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        }

    }

    /**
     * Swaps the short text direction for the full HTML web view and changes the toggle label to
     * the collapse text.
     */
    private void showFullDesc() {
        wvDir.setVisibility(View.VISIBLE);
        tvDir.setVisibility(View.GONE);
        directionViewMore = false;
        tvDirSwitch.setText("...view less instructions");
    }
    /**
     * Restores the short text direction and the expand label. It runs on every render, so a new
     * question always starts collapsed.
     */
    private void hideFullDesc() {
        wvDir.setVisibility(View.GONE);
        tvDir.setVisibility(View.VISIBLE);
        directionViewMore = true;
        tvDirSwitch.setText("...view full instructions");
    }

    /**
     * Order matters. The direction is collapsed, the language strings are filled before
     * setQuestionData reads them, and the grey option reset happens before setCorrectAns paints
     * the result. Ads load last.
     */
    private void setDataInView() {
        hideFullDesc();
        setLangBasedData();
        setQuestionData();
        setCorrectAns();
        loadNativeAds();
    }

    /**
     * Writes a debug line tagged with the function name.
     */
    private void logFunctionStart(String functionName) {
        Logger.d(functionName, "start");
    }

    private void logFunctionFinish(String functionName) {
        Logger.d(functionName, "Finish");
    }

    /**
     * Chooses which set of question strings the following render steps will read, based on
     * isLangEng.
     */
    private void setLangBasedData() {
        if (isLangEng) {
            setDataEng();
        } else {
            setDataHindi();
        }
    }

    /**
     * English strings for the direction, question, five options and solution of currentQue.
     */
    private void setDataEng() {
        direction = currentQue.getDescriptionEng();
        que = currentQue.getOptionQuestionEng();
        ansOne = currentQue.getOption1Eng();
        ansTwo = currentQue.getOption2Eng();
        ansThree = currentQue.getOption3Eng();
        ansFour = currentQue.getOption4Eng();
        ansFive = currentQue.getOption5Eng();
        solution = currentQue.getAnswerDescriptionEng();
    }

    /**
     * Hindi counterparts of the same eight strings, copied into the same fields.
     */
    private void setDataHindi() {
        direction = currentQue.getDescriptionHin();
        que = currentQue.getOptionQuestionHin();
        ansOne = currentQue.getOption1Hin();
        ansTwo = currentQue.getOption2Hin();
        ansThree = currentQue.getOption3Hin();
        ansFour = currentQue.getOption4Hin();
        ansFive = currentQue.getOption5Hin();
        solution = currentQue.getAnswerDescriptionHin();
    }

    /**
     * Direction and solution HTML for the current question in the chosen language, set together
     * with que and the options.
     */
    private String direction;
    private String solution;
    private void setQuestionData() {

        // A non-empty direction is shown twice. It appears as plain text with padding stripped
        // through the database helper, and as full HTML in the web view that the toggle reveals.
        if (!SupportUtil.isEmptyOrNull(direction)) {
            tvDir.setText(SupportUtil.fromHtml(MockerPaidSdk.getInstance(this).getDBObject()
                    .removePadding(direction)));
            tvDir.setVisibility(View.VISIBLE);
            llDir.setVisibility(View.VISIBLE);

            // In day mode the direction page uses its own background colour; otherwise it uses the
            // card background colour read at start.
            if (SupportUtil.isDayMode()) {
                String bgStringColor = SupportUtil.getColor(this, R.color.mcq_paid_test_direction_background_color);
                setDataWebView(wvDir, direction, textColor, bgStringColor);
            } else {
                setDataWebView(wvDir, direction, textColor, bgColor);
            }

        } else {
            tvDir.setVisibility(View.GONE);
            llDir.setVisibility(View.GONE);
        }

        // True for question types 1 and 3, the single and multiple choice types checked below.
        // Type 2 goes to the subjective branch.
        boolean isMcq = isCurrentQueNotSubjective();

        if (isCurrentQueMultiChoice()) {
            que = que + "<p style=\"color:Gray\"> *This question may have multiple correct answers</p>";
        }

        /*Hide subjective views in mcq/multi mcq case*/
        updateSubjectiveAnsViews(!isMcq);
        setDataWebView(wvQue, que, textColor, "#00000000");

        // Up to four fraction digits, so equal numbers in different forms compare equal. For
        // example, "2.50" and "2.5" both format to "2.5".
        final DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(4);

        if (!TextUtils.isEmpty(solution)) {
            wvSol.setVisibility(View.VISIBLE);
            // The solution is prefixed with a bold green "Solution:" label. An empty solution
            // hides the web view.
            setDataWebView(wvSol, "<span style='color:#089912;' ><b>Solution: </b></span>" + solution, textColor, "#00000000");
        } else {
            wvSol.setVisibility(View.GONE);
        }

        if (isMcq) {
            // Options one to four are always loaded for choice questions. The fifth row's web view
            // and letter are hidden when its text is empty or null.
            updateAnswer(0, ansOne);
            updateAnswer(1, ansTwo);
            updateAnswer(2, ansThree);
            updateAnswer(3, ansFour);

            if (!SupportUtil.isEmptyOrNull(ansFive)) {
                webViews[4].setVisibility(View.VISIBLE);
                textViews[4].setVisibility(View.VISIBLE);
                updateAnswer(4, ansFive);
            } else {
                webViews[4].setVisibility(View.GONE);
                textViews[4].setVisibility(View.GONE);
            }
        } else {
            if (paidMockTestResult != null) {
                // The correct subjective answer is always taken from the English field, whatever
                // the chosen language.
                tv_correct_ans.setText(currentQue.getSubjectiveAnswerEng().trim());
                tv_entered_ans.setText(paidMockTestResult.getSubjectiveAnswer().trim());
                tv_entered_ans_tag.setText(enteredAnsTagText);
                // With no answer entered, the correct answer is shown in the entered slot under a
                // "Correct Answer" tag. The block is shown grey with the correct-answer row hidden,
                // since the parse below then throws NumberFormatException on the empty string.
                if (TextUtils.isEmpty(paidMockTestResult.getSubjectiveAnswer().trim())) {
                    tv_entered_ans.setText(currentQue.getSubjectiveAnswerEng().trim());
                    tv_entered_ans_tag.setText("Correct Answer");
                    ll_correct_ans.setVisibility(View.GONE);
                    changeLayoutColor(ll_subjective_ans, "Visited");
                }
                try {
                    // Both sides are parsed as floats and formatted the same way before the string
                    // comparison. A match hides the correct-answer row and paints the block green;
                    // otherwise the row is shown and the block is red.
                    String correctAnser = df.format(Float.parseFloat(currentQue.getSubjectiveAnswerEng().trim()));
                    String anserByUser =
                            df.format(Float.parseFloat(paidMockTestResult.getSubjectiveAnswer().trim()));
                    if (anserByUser.equalsIgnoreCase(correctAnser)) {
                        ll_correct_ans.setVisibility(View.GONE);
                        changeLayoutColor(ll_subjective_ans, "Correct");
                    } else {
                        ll_correct_ans.setVisibility(View.VISIBLE);
                        changeLayoutColor(ll_subjective_ans, "Incorrect");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * In case of not MCQ question, it hides all MCQs type ans view and show
     * subjective views OR vice-versa.
     *
     * @param viewVisibility true to show the subjective views
     */
    private void updateSubjectiveAnsViews(boolean viewVisibility) {
        // Option rows and the subjective block are always shown in opposite states. Null views are
        // skipped.
        for (LinearLayout view : linearLayouts) {
            if (view != null) {
                view.setVisibility(viewVisibility ? View.GONE : View.VISIBLE);
            }
        }
        if (ll_subjective_ans != null) {
            ll_subjective_ans.setVisibility(viewVisibility ? View.VISIBLE : View.GONE);
        }
    }

    private void loadNativeAds() {
        // Native ads load only when the ads SDK has an instance and the ad container exists in the
        // layout.
        if (AdsSDK.getInstance() != null && rlNativeAd != null) {
            SupportUtil.loadNativeAds(this, rlNativeAd, R.layout.ads_native_unified_card, true);
        }
    }

    /**
     * Each type check returns false when no question is selected.
     */
    private boolean isCurrentQueNotSubjective() {
        if (currentQue != null && (currentQue.getQuestType() == 1 || currentQue.getQuestType() == 3)) {
            return true;
        }
        return false;
    }

    private boolean isCurrentQueSubjective() {
        if (currentQue != null && currentQue.getQuestType() == 2) {
            return true;
        }
        return false;
    }

    private boolean isCurrentQueSingleChoice() {
        if (currentQue != null && currentQue.getQuestType() == 1) {
            return true;
        }
        return false;
    }

    private boolean isCurrentQueMultiChoice() {
        if (currentQue != null && currentQue.getQuestType() == 3) {
            return true;
        }
        return false;
    }

    /**
     * Fetches the mock test by mockId in the background. The language data is stored for the
     * dialog. When the second language is not shown and the icon exists, the icon is hidden,
     * English is forced and the screen is redrawn.
     */
    private void updateLanguage() {
        new TaskFetchMockTest(mockId, new TaskRunner.Callback<PaidMockTest>() {
            @Override
            public void onComplete(PaidMockTest result) {
                if (result != null && result.getLanguageData() != null) {
                    mLanguageData = result.getLanguageData();
                    /*Hide language icon when the second language is not available*/
                    if (result != null && result.getLanguageData() != null) {
                        if (result.getLanguageData().isShowLanguage2() == false) {
                            if (findViewById(R.id.iv_language) != null) {
                                findViewById(R.id.iv_language).setVisibility(View.GONE);
                                isLangEng = true;
                                try {
                                    refreshUi(currentPos);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Passes the stored language data, which is null until the fetch completes, and this activity
     * as the callback that receives the choice through onCustomResponse.
     */
    private void openLanguageDialog() {
        SupportUtil.openLangDialog(this, mLanguageData, QuestionSolutionActivity.this);
    }

}
