/*
 * Shows saved (bookmarked) questions one at a time, taken from the list that
 * SingletonPaidQuestionList shares with the screen that opened it, starting at the "position"
 * extra. onCreate reads that list, binds the views, draws the first question, then looks up the
 * mock test's language settings. Each move with previous or next sets currentPos and calls
 * refreshUi, which runs setDataInView. That method fills the text fields for the chosen language,
 * renders the question, options and solution as HTML in WebViews, marks the correct options and
 * asks the database whether the question is bookmarked. Leaving through back or the close icon
 * empties the shared list.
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
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.LanguageData;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.tasks.TaskBookmarkCheck;
import gk.mokerlib.paid.tasks.TaskBookmarkUpdate;
import gk.mokerlib.paid.tasks.TaskFetchMockTest;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SingletonPaidQuestionList;
import gk.mokerlib.paid.util.SupportUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Receives the language choice from SupportUtil's language dialog through onCustomResponse and
 * redraws the current question.
 */
public class BookmarkViewActivity extends AdsAppCompactActivity implements SupportUtil.OnCustomResponse {

    /**
     * Picks which set of question fields (English or Hindi getters) setLangBasedData copies into
     * que, ansOne..ansFive, direction and solution.
     */
    private boolean isLangEng;
    private Context context;
    /**
     * Shared list owned by SingletonPaidQuestionList; onBackPressed clears it, so nothing here may
     * read it after leaving.
     */
    private ArrayList<PaidQuestion> questionList;
    /**
     * Index into questionList of the shown question, kept between 0 and size - 1 by the previous
     * and next handlers.
     */
    private int currentPos;
    private ImageView ivClose, ivBookmark;
    private TextView tvTotalQue, tvSectionName, tvQuestionTitle, tvQuestionStatus, tvTimeTaken, tvQuestionMarks, tvNegativeMarks;
    private ScrollView scrollView;
    private WebView wv_que, wv_sol;
    /**
     * Parallel arrays: index 0 to 4 in webViews, textViews and linearLayouts belong to options A
     * to E, so every option index must stay in 0..4.
     */
    private WebView[] webViews;
    private TextView[] textViews;
    private LinearLayout[] linearLayouts;
    private LinearLayout ll_subjective_ans, ll_correct_ans;
    private TextView tv_entered_ans, tv_entered_ans_tag, tv_correct_ans;
    int colorGreen;
    int colorRed;


    /**
     * Text of the current question in the chosen language, refilled on each refresh, so the
     * multi-choice note appended to que never builds up across redraws.
     */
    private String que;
    private String ansOne;
    private String ansTwo;
    private String ansThree;
    private String ansFour;
    private String ansFive;
    private String solution;

    private String bgColor;
    private String textColor;
    /**
     * CSS font-size passed only by the four-argument setDataWebView; the two-argument version
     * fixes "large" itself.
     */
    private String fontSizeQue = "large";
    private PaidQuestion currentQue;
    private String direction;
    /**
     * Filled by the mock-test lookup in updateLanguage and handed to the language dialog; stays
     * null until that callback delivers data.
     */
    private boolean directionViewMore;
    private LanguageData mLanguageData;


    private LinearLayout llDir;
    private TextView tvDir;
    private TextView tvDirSwitch;
    private WebView wvDir;
    RelativeLayout rlNativeAd;

    /**
     * Mirrors the icon state so a toggle can flip it without asking the database again.
     */
    private boolean isQueBookmark = false;

    @Override
    public void onBackPressed() {
        // The parent handles the back action first; clearing the shared list afterwards drops the
        // questions the opener stored.
        super.onBackPressed();
        SingletonPaidQuestionList.getInstance().clearPaidQuestions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_que_solution);
        context = this;
        // Must run before the list check below, because it is what loads questionList and
        // currentPos.
        initDataFromArgs();
        if (null != questionList && questionList.size() > 0) {
            // Views are bound before refreshUi, since refreshUi writes into them; updateLanguage
            // comes last because it needs currentQue.
            initUi();
            refreshUi(currentPos);
            setupToolBar();
            updateLanguage();
        } else {
            // With no questions only a toast is shown; no listeners are set, so the screen stays
            // as the bare layout.
            SupportUtil.showToastCentre(this, "Error, Please try later");
        }
    }

    private void initDataFromArgs() {
        try {
            isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        } catch (NullPointerException e) {
            e.printStackTrace();
            isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        }
        questionList = SingletonPaidQuestionList.getInstance().getPaidQuestions();
        // The position defaults to 0. It must be inside the list, because the get below would
        // throw during onCreate.
        currentPos = getIntent().getIntExtra("position", 0);
        // onCreate checks the list for null or empty only after this call, so the get below is
        // skipped here for such a list.
        if (null != questionList && questionList.size() > 0) {
            currentQue = questionList.get(currentPos);
        }
        // Hardware acceleration is requested for the window that hosts the several HTML WebViews.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        textColor = SupportUtil.getColor(this, R.color.themeTextColor);
        bgColor = SupportUtil.getColor(this, R.color.themeWindowBackground);
    }


    private void initUi() {
        scrollView = findViewById(R.id.scrollView);
        tvTotalQue = findViewById(R.id.tv_total_que);
        tvSectionName = findViewById(R.id.tv_section_name);
        // Section name and answer status go unused on this screen; the section name is shown as
        // the title instead.
        tvSectionName.setVisibility(View.GONE);
        tvQuestionTitle = findViewById(R.id.tv_question_title);
        tvQuestionStatus = findViewById(R.id.tv_question_status);
        tvQuestionStatus.setVisibility(View.GONE);
        tvTimeTaken = findViewById(R.id.tv_time_taken);
        ivClose = findViewById(R.id.iv_close);
        tvQuestionMarks = findViewById(R.id.tv_question_marks);
        tvNegativeMarks = findViewById(R.id.tv_negative_marks);
        ivBookmark = findViewById(R.id.iv_bookmark);
        ivBookmark.setVisibility(View.VISIBLE);
        // The language icon starts hidden; updateLanguage decides later whether to reveal it.
        findViewById(R.id.iv_language).setVisibility(View.GONE);
        findViewById(R.id.iv_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLanguageDialog();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ivBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateQuestionBookmarkStatus();
            }
        });

        findViewById(R.id.ll_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards the lower bound: at index 0 a toast is shown and the position is left
                // unchanged.
                if (currentPos != 0) {
                    currentPos--;
                    refreshUi(currentPos);
                } else {
                    Toast.makeText(BookmarkViewActivity.this, "No previous question", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.ll_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards the upper bound: with 5 questions and currentPos 4, the tap shows "Last
                // question" instead of moving past the end.
                if (currentPos != questionList.size() - 1) {
                    currentPos++;
                    refreshUi(currentPos);
                } else {
                    Toast.makeText(BookmarkViewActivity.this, "Last question", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A failure in view binding or ad setup is logged, and the question is still drawn by the
        // refreshUi call that follows in onCreate.
        try {
            initView();
            RelativeLayout ll_ad = findViewById(R.id.ll_ad);
            SupportUtil.initAds(ll_ad, BookmarkViewActivity.this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {

        // True means the direction is collapsed to its short text, so the next tap on llDir
        // expands it.
        directionViewMore = true;
        tvDir = findViewById(R.id.tv_direction);
        llDir = findViewById(R.id.ll_direction);
        tvDirSwitch = findViewById(R.id.tv_direction_view_full);
        wvDir = findViewById(R.id.wv_direction);
        wvDir.setBackgroundColor(Color.TRANSPARENT);
        // Lifting a finger on the full direction WebView collapses it again.
        wvDir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (v.getId() == R.id.wv_direction) {
                        hideFullDesc();
                    }
                }

                // Returning false leaves the event to the WebView, so its own scrolling and
                // zooming still work.
                return false;
            }
        });

        // Toggles between the short text and the full WebView according to directionViewMore.
        llDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (directionViewMore) {
                    showFullDesc();
                } else {
                    hideFullDesc();
                }
            }
        });

        wv_que = findViewById(R.id.wv_que);
        wv_que.setBackgroundColor(Color.TRANSPARENT);
        wv_sol = findViewById(R.id.wv_sol);
        wv_sol.setBackgroundColor(Color.TRANSPARENT);

        // Five option slots; an option index outside 0..4 would throw on these arrays.
        webViews = new WebView[5];
        webViews[0] = findViewById(R.id.wv_ans_one);
        webViews[1] = findViewById(R.id.wv_ans_two);
        webViews[2] = findViewById(R.id.wv_ans_three);
        webViews[3] = findViewById(R.id.wv_ans_four);
        webViews[4] = findViewById(R.id.wv_ans_five);

        textViews = new TextView[5];
        textViews[0] = findViewById(R.id.tv_option_a);
        textViews[1] = findViewById(R.id.tv_option_b);
        textViews[2] = findViewById(R.id.tv_option_c);
        textViews[3] = findViewById(R.id.tv_option_d);
        textViews[4] = findViewById(R.id.tv_option_e);

        linearLayouts = new LinearLayout[5];
        linearLayouts[0] = findViewById(R.id.ll_option_a);
        linearLayouts[1] = findViewById(R.id.ll_option_b);
        linearLayouts[2] = findViewById(R.id.ll_option_c);
        linearLayouts[3] = findViewById(R.id.ll_option_d);
        linearLayouts[4] = findViewById(R.id.ll_option_e);

        ll_subjective_ans = findViewById(R.id.ll_subjective_ans);
        ll_correct_ans = findViewById(R.id.ll_correct_ans);
        tv_entered_ans = findViewById(R.id.tv_entered_ans);
        tv_entered_ans_tag = findViewById(R.id.tv_entered_ans_tag);
        tv_correct_ans = findViewById(R.id.tv_correct_ans);
        rlNativeAd = findViewById(R.id.rl_native_ad_1);

        colorGreen = SupportUtil.getColor(R.color.mcq_paid_color_green, context);
        colorRed = SupportUtil.getColor(R.color.mcq_paid_color_red, context);
    }


    private void refreshUi(int index) {
        // currentQue is reassigned here, so every method called below works on the question at
        // this index.
        currentQue = questionList.get(index);
        updateTitle(currentPos);
        // The banner ad is set up again on each move between questions.
        RelativeLayout ll_ad = findViewById(R.id.ll_ad);
        SupportUtil.initAds(ll_ad, BookmarkViewActivity.this, 0);
        // A rendering error in any step of setDataInView is logged and skips the later steps, such
        // as the bookmark check, rather than closing the screen.
        try {
            setDataInView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each new question starts scrolled to the top.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    private void setupToolBar() {
        // The toolbar only carries the title text, so this repeats the title update for the
        // current position.
        updateTitle(currentPos);
    }

    private void setCorrectAns() {
        if (isCurrentQueSingleChoice()) {
            // The stored answer is 1-based: an answer of 3 becomes index 2, option C; values
            // outside 1..5 mark nothing.
            int pos = currentQue.getOptionAnswerEng() - 1;
            if (webViews.length > pos && pos >= 0) {
                changeLayoutColor(pos, "Correct");
            }
        } else if (isCurrentQueMultiChoice()) {

            // The multi-choice answer is a comma list such as "2,4", which marks indexes 1 and 3.
            String[] arrIndexes = currentQue.getMultiMcqAnswer().split(",");
            if (arrIndexes.length > 0) {
                for (String index : arrIndexes) {
                    // parseInt throws on text that is not a plain integer, such as " 3" with a
                    // space; refreshUi's catch then stops the remaining render steps.
                    int pos = Integer.parseInt(index);
                    if (pos > 0 && pos < 7) {
                        changeLayoutColor(pos - 1, "Correct");
                    }
                }
            }

        }
    }

    /**
     * Writes the header fields; any exception, for example from a question field, is logged and
     * leaves the remaining labels as they were.
     */
    private void updateTitle(int pos) {

        try {
            // For pos 2 in a list of 10 the counter reads "(3/10)".
            tvTotalQue.setText(getQueNumber(pos));
            tvQuestionTitle.setText(getQueTitle(pos));
            tvTimeTaken.setText(currentQue.getCreatedAt());
            tvQuestionMarks.setText(getString(R.string.marks) + " " + currentQue.getQuestMarks());
            // Unlike the marks line, no space is added between the label and the value here.
            tvNegativeMarks.setText(getString(R.string.negative_marks) + "" + currentQue.getQuestNegitive());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void updateQuestionBookmarkStatus() {
        // Hands the database, the question and its mock, section id and section name to a
        // background task that changes the stored bookmark.
        new TaskBookmarkUpdate(MockerPaidSdk.getInstance(this).getDBObject(), currentQue, currentQue.getMockId(),
                currentQue.getSecId(), currentQue.getSecName(), new PaidResponse.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // On success the icon is flipped from the local flag; the Boolean returned by the
                // task is not read.
                updateBookmarkIcon(!isQueBookmark);
            }

            @Override
            public void onError(Exception e) {
            }
        }).execute();
    }

    private void checkBookmarkStatus() {
        // Runs on each redraw so the icon matches the stored state of the question just shown.
        new TaskBookmarkCheck(MockerPaidSdk.getInstance(this).getDBObject(), currentQue, currentQue.getMockId(),
                currentQue.getSecId(), new PaidResponse.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The database result sets both the flag and the icon; on error the previous
                // question's icon remains.
                updateBookmarkIcon(data);
            }

            @Override
            public void onError(Exception e) {
            }
        }).execute();
    }

    private void updateBookmarkIcon(boolean bookmark) {
        // Keeps the flag and the drawable in step, which the toggle in
        // updateQuestionBookmarkStatus relies on.
        isQueBookmark = bookmark;
        int resId = bookmark ? R.drawable.ic_paid_bookmark_fill_dark : R.drawable.ic_paid_bookmark_not_fill_dark;
        ivBookmark.setImageResource(resId);
    }

    private String getQueNumber(int pos) {
        return "(" + (pos + 1) + "/" + questionList.size() + ")";
    }

    private String getQueTitle(int pos) {
        // Uses the section name as the title, or an empty string when it is null or empty.
        PaidQuestion question = questionList.get(pos);
        String queTitle = "";
        if (!SupportUtil.isEmptyOrNull(question.getSecName())) {
            queTitle = question.getSecName();
        }

        return queTitle;
    }

    private void openLanguageDialog() {
        // Passes this activity as the listener, so the choice comes back through onCustomResponse.
        SupportUtil.openLangDialog(this, mLanguageData, this);
    }

    @Override
    public void onCustomResponse(boolean isLangEnglish) {
        // The language is read back from the stored preference, not from the argument passed in.
        isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        try {
            refreshUi(currentPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDataInView() {

        // The direction is reset to its collapsed form for each new question; setQuestionData then
        // hides the whole block if the question has no direction.
        hideFullDesc();
        // Fills the text fields before any rendering, since setQuestionData, updateAnswer and
        // getAns all read them.
        setLangBasedData();
        setQuestionData();
        // Runs after setQuestionData, which first marks every option "Visited"; the correct ones
        // are then turned green over that.
        setCorrectAns();
        loadNativeAds();
        checkBookmarkStatus();
    }

    private void setLangBasedData() {
        if (isLangEng) {
            setDataEng();
        } else {
            setDataHindi();
        }
    }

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

    private void setQuestionData() {


        // A direction is shown twice: as plain text from fromHtml in the collapsed view and as
        // full HTML in wvDir.
        if (!SupportUtil.isEmptyOrNull(direction)) {
            tvDir.setVisibility(View.VISIBLE);
            llDir.setVisibility(View.VISIBLE);
            tvDir.setText(SupportUtil.fromHtml(MockerPaidSdk.getInstance(this).getDBObject().removePadding(direction)));
            // In day mode the full direction gets its own background color; otherwise it uses the
            // window background.
            if (SupportUtil.isDayMode()) {
                String colorBg = SupportUtil.getColor(this, R.color.mcq_paid_test_direction_background_color);
                setDataWebView(wvDir, direction, textColor, colorBg);
            } else {
                setDataWebView(wvDir, direction, textColor, bgColor);
            }

        } else {
            tvDir.setVisibility(View.GONE);
            llDir.setVisibility(View.GONE);
        }

        // True for question types 1 and 3, the option-based questions.
        final boolean isCurrentQueSubjectiveType = isCurrentQueNotSubjective();
        if (isCurrentQueMultiChoice()) {
            que += "<p style=\"color:Gray\"> *This question may have multiple correct answers</p>";
        }
        // The argument is true for any other type, which hides the five option rows and shows the
        // subjective answer row.
        updateSubjectiveAnsViews(!isCurrentQueSubjectiveType);
        String textColorQue = SupportUtil.getColor(this, R.color.themeTextColor);
        // The question is drawn with the theme text color and a background value that is not
        // empty, so htmlData writes it into the style.
        setDataWebView(wv_que, que, textColorQue, "#00000000");


        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(4);


        // Option-based questions show a solution block only when solution text exists.
        if (isCurrentQueSubjectiveType) {
            if (!TextUtils.isEmpty(solution)) {
                wv_sol.setVisibility(View.VISIBLE);
                String solutionText = "<span style='color:#089912;' ><b>Solution: </b></span>" + solution;
                setDataWebView(wv_sol, solutionText, textColorQue, "#00000000");
            } else {
                wv_sol.setVisibility(View.GONE);
            }

            updateAnswer(0, ansOne);
            updateAnswer(1, ansTwo);
            updateAnswer(2, ansThree);
            updateAnswer(3, ansFour);
            // A fifth option's WebView and letter appear only when its text is present; only those
            // two views are hidden, its row layout stays visible.
            if (!SupportUtil.isEmptyOrNull(ansFive)) {
                webViews[4].setVisibility(View.VISIBLE);
                textViews[4].setVisibility(View.VISIBLE);
                updateAnswer(4, ansFive);
            } else {
                webViews[4].setVisibility(View.GONE);
                textViews[4].setVisibility(View.GONE);
            }
        } else {
            // For other types the stored English subjective answer is shown whatever language is
            // chosen, labelled as correct and given the green background.
            if (currentQue != null) {
                tv_entered_ans.setText(currentQue.getSubjectiveAnswerEng().trim());
                tv_entered_ans_tag.setText("Correct Answer");
                changeLayoutColor(ll_subjective_ans, "Correct");
            }
        }
    }

    private void updateSubjectiveAnsViews(boolean isSubjective) {
        // Null entries are skipped, so a layout missing one of the option rows does not stop the
        // loop.
        for (LinearLayout llOption : linearLayouts) {
            if (llOption != null)
                llOption.setVisibility(isSubjective ? View.GONE : View.VISIBLE);
        }
        if (ll_subjective_ans != null) {
            ll_subjective_ans.setVisibility(isSubjective ? View.VISIBLE : View.GONE);
        }
    }

    private void updateAnswer(int index, String ansValue) {
        // Draws the option with theme colors and resets its row to the grey "Visited" look before
        // the correct answers are marked.
        setDataWebView(webViews[index], ansValue);
        changeLayoutColor(index, "Visited");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setDataWebView(WebView webView, String htmlText) {

        // The two-argument variant always uses the theme text color and writes no background color
        // into the page.
        String fontColor = SupportUtil.getColor(this, R.color.themeTextColor);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        // The asset base URL lets relative references in the HTML, such as images or fonts, load
        // from the app's assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/",
                htmlData(htmlText, fontColor), "text/html", "UTF-8", null);
    }

    private String htmlData(String body, String fontColor) {

        // Wraps the body in a page whose style sets the text color and a fixed large font size.
        String head = "<!DOCTYPE html>" +
                "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html>" +
                "<head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">" +
                "body{color: " + fontColor + "; font-size:large; font-family:roboto_regular; }" +
                "</style>" +
                "<head>" +
                "<body>";

        String addLastTagHtml = "</body>" +
                "</html>";

        // The body text is inserted as is, so any markup in the question data is rendered as HTML.
        return head + body + addLastTagHtml;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setDataWebView(WebView webView, String htmlText, String fontColor, String backgroundColor) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadDataWithBaseURL("file:///android_asset/",
                htmlData(htmlText, fontColor, backgroundColor, fontSizeQue), "text/html", "UTF-8", null);
    }

    private String htmlData(String body, String fontColor, String backgroundColor, String fontSize) {

        // background colour is only added to the style when one is given
        String head = "<!DOCTYPE html>" +
                "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html>" +
                "<head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">" +
                "body{color: " + fontColor + "; font-size:" + fontSize + "; font-family:roboto_regular;" +
                (SupportUtil.isEmptyOrNull(backgroundColor) ? "" : "background-color: " + backgroundColor + ";") +
                " }" +
                "</style>" +
                "<head>" +
                "<body>";

        String addLastTagHtml = "</body>" +
                "</html>";

        return head + body + addLastTagHtml;
    }

    private void changeLayoutColor(int index, String status) {
        // Status matching ignores case; "Correct" turns the row green and redraws the option text
        // in white.
        if (status.equalsIgnoreCase("Correct")) {
            linearLayouts[index].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_green);
            textViews[index].setBackgroundResource(R.drawable.bg_mcq_paid_question_selected);
            textViews[index].setTextColor(ContextCompat.getColor(context, R.color.mcq_paid_color_green));
            // The option WebView is reloaded with white text so it stays readable on the green
            // row; getAns supplies the text for this index.
            setDataWebView(webViews[index], getAns(index), "#ffffff", "#00000000");
        } else if (status.equalsIgnoreCase("Incorrect")) {
            linearLayouts[index].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_red);
            textViews[index].setBackgroundResource(R.drawable.bg_mcq_paid_question_selected);
            textViews[index].setTextColor(ContextCompat.getColor(context, R.color.mcq_paid_color_red));
            setDataWebView(webViews[index], getAns(index), "#ffffff", "#00000000");
        } else if (status.equalsIgnoreCase("Visited")) {
            // "Visited" only resets the row and letter styling and does not reload the option
            // content.
            linearLayouts[index].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_grey);
            textViews[index].setBackgroundResource(R.drawable.paid_mcq_circle_white);
            textViews[index].setTextColor(ContextCompat.getColor(context, R.color.themeTextColorLite));
        }
        // Runs for every status, including unknown ones, so the WebView background stays
        // see-through after any reload.
        webViews[index].setBackgroundColor(Color.TRANSPARENT);
    }

    private void changeLayoutColor(View view, String status) {
        // Same three background styles as the indexed version, for a single view such as the
        // subjective answer row.
        if (status.equalsIgnoreCase("Correct")) {
            view.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_green);
        } else if (status.equalsIgnoreCase("Incorrect")) {
            view.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_red);
        } else if (status.equalsIgnoreCase("Visited")) {
            view.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_grey);
        }
    }

    private void showLanguageIcon(boolean show) {
        // The lookup is null-checked first, so a layout without the language icon is skipped.
        if (findViewById(R.id.iv_language) != null)
            findViewById(R.id.iv_language).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private String getAns(int index) {
        switch (index) {
            case 0:
                return ansOne;
            case 1:
                return ansTwo;
            case 2:
                return ansThree;
            case 3:
                return ansFour;
            case 4:
                return ansFive;
        }
        // Any index outside 0..4 gets this placeholder text.
        return "Not available";
    }

    private boolean isCurrentQueNotSubjective() {
        // Question type codes as used across this activity: 1 single choice, 2 subjective, 3
        // multiple choice; a null question matches none.
        return currentQue != null && (currentQue.getQuestType() == 1 || currentQue.getQuestType() == 3);
    }

    private boolean isCurrentQueSubjective() {
        return currentQue != null && currentQue.getQuestType() == 2;
    }

    private boolean isCurrentQueSingleChoice() {
        return currentQue != null && currentQue.getQuestType() == 1;
    }

    private boolean isCurrentQueMultiChoice() {
        return currentQue != null && currentQue.getQuestType() == 3;
    }

    private void updateLanguage() {

        if (currentQue != null) {
            // The mock test is looked up by the current question's mock id, so the language
            // settings come from that question's test only.
            final TaskFetchMockTest taskOngoingMockTest = new TaskFetchMockTest(currentQue.getMockId(), new TaskRunner.Callback<PaidMockTest>() {
                @Override
                public void onComplete(PaidMockTest result) {

                    if (result != null && result.getLanguageData() != null) {
                        mLanguageData = result.getLanguageData();
                        // When the test has no second language, the icon is hidden, English is
                        // forced and the question is redrawn in English.
                        if (!result.getLanguageData().isShowLanguage2() && findViewById(R.id.iv_language) != null) {
                            showLanguageIcon(false);
                            isLangEng = true;
                            try {
                                refreshUi(currentPos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showLanguageIcon(true);
                        }

                    } else {
                        // With no test or no language data the icon is shown, leaving the language
                        // choice to the user.
                        showLanguageIcon(true);
                    }
                }

            });

        }
    }

    private void loadNativeAds() {
        // Native ads load only when the ads SDK has an instance and the layout has the ad
        // container.
        if (AdsSDK.getInstance() != null && rlNativeAd != null)
            SupportUtil.loadNativeAds(this, rlNativeAd, R.layout.ads_native_unified_card, true);
    }

    private void hideFullDesc() {

        // Collapsed state: the short text is shown, and directionViewMore set to true makes the
        // next tap on llDir expand.
        wvDir.setVisibility(View.GONE);
        tvDir.setVisibility(View.VISIBLE);
        directionViewMore = true;
        tvDirSwitch.setText("...view full instructions");
    }

    private void showFullDesc() {
        // Expanded state: the full HTML replaces the short text, and the next tap collapses it
        // again.
        wvDir.setVisibility(View.VISIBLE);
        tvDir.setVisibility(View.GONE);
        directionViewMore = false;
        tvDirSwitch.setText("...view less instructions");

    }

}
