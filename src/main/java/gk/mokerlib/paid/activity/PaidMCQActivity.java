/*
 * Runs a timed, sectioned mock test: it loads the test from the database in the background, builds
 * one list of answer records per section keyed by section id, then shows one question at a time in
 * WebViews and records taps, typed answers, review marks and time per question into those records.
 * One CountDownTimer drives the whole test, and each tick also adds a second to the current
 * section. When the activity stops, the next tick pauses the timer; on start it resumes from the
 * remaining seconds. Every move between questions or sections first books elapsed time to the
 * question being left. Pausing or submitting copies the records into a PaidResult, which is then
 * saved locally or sent over the network before the result screen opens. A saved partial result,
 * if present, restores the lists, the section, the question and the remaining time.
 */
package gk.mokerlib.paid.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.TransactionTooLargeException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.util.ConfigUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseAnimationUtil;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.login.util.LoginUtil;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.PaidQuestionListAdapter;
import gk.mokerlib.paid.data.DataHolder;
import gk.mokerlib.paid.dialog.AdapterCallback;
import gk.mokerlib.paid.dialog.MockerDialogUtil;
import gk.mokerlib.paid.dialog.SectionDialog;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.PaidTestCat;
import gk.mokerlib.paid.model.TempResult;
import gk.mokerlib.paid.tasks.TaskBookmarkCheck;
import gk.mokerlib.paid.tasks.TaskBookmarkUpdate;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.Logger;
import gk.mokerlib.paid.util.MockerAnimationUtil;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportNetworkUtil;
import gk.mokerlib.paid.util.SupportUtil;
import gk.mokerlib.paid.util.TaskTestOrResultDeleteWithFinish;
import gk.mokerlib.paid.util.VerifyTestBeforeStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own click, spinner, touch and question-list listener, so every listener
 * wired in initView leads back into onClick, onItemSelected, onTouch or onCustomClick.
 */
public class PaidMCQActivity extends BaseAdAppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, View.OnTouchListener, PaidQuestionListAdapter.OnCustomClick {

    /**
     * Static, so it is shared by every instance. onCreate and onStart set it and onStop clears it.
     * Each timer tick reads it to decide whether to keep counting or to pause.
     */
    static boolean active = false;

    private InputMethodManager imm;
    private WebView wvQue, wvDir;
    /**
     * Option views are kept in three parallel arrays (webViews, linearLayouts, textViews): index i
     * is option i+1 in every array.
     */
    private WebView[] webViews;
    private LinearLayout[] linearLayouts;
    private TextView tvNegativeMarks, tvQueMarks, tvTime, tvQueCount, tvDir, tvDirSwitch;
    private ImageView ivUserProfile, ivLanguage;
    private LinearLayout llDir;
    /**
     * 1-based section number (1..10) matching getCat1..getCat10. Spinner and dialog positions are
     * 0-based, so they are converted with +1 or -1.
     */
    private int secPosition = 1;
    /**
     * 0-based index of the shown question, used in both the current section's question list and
     * its record list.
     */
    private int quePosition = 0;
    private CountDownTimer countDownTimer;
    /**
     * Ticks counted in this session only; getTakenTime1 adds them to any restored time.
     */
    private int currentTestSeconds = 0;
    private PaidResult result = new PaidResult();
    /**
     * One record list per section, keyed by section id, with one record per question in question
     * order. The side-list adapter is handed these same lists.
     */
    private HashMap<Integer, List<PaidMockTestResult>> resultMap;
    /**
     * Question index to return to when a section is reopened, keyed by section id.
     */
    private HashMap<Integer, Integer> sectionLastPosition;
    /**
     * Section titles indexed by section position 0..9, used by both spinners and the section
     * dialogs. A section with no questions leaves its slot null.
     */
    private String[] sectionsName;

    private boolean isPracticeTest = false;
    /**
     * Set when a tick finds the activity inactive and cancels the timer. onStart checks it to
     * start a new timer from the remaining seconds.
     */
    private boolean isTimerPause = false;
    /**
     * Wall-clock millis when the current question was shown or the timer resumed.
     * handleTotalTakenTimeQue adds now minus this value to the question's time.
     */
    private double currentQueInitTime;
    /**
     * Full test length in seconds. seconds counts down from it, so the difference between the two
     * is the time used.
     */
    private int testAllSeconds = 0;

    private Spinner spSec, spDlgSec;
    private PaidMockTest paidMockTest;
    private View vDlg, vDlgView, llUserProfile, llGridView, llListView;
    private RecyclerView recyclerView;
    private PaidQuestionListAdapter paidQuestionListAdapter;
    private boolean isGridView;
    /**
     * True while the direction is collapsed, so the next tap on the direction area expands it.
     */
    private boolean directionViewMore;

    private PaidTestCat currentSec;
    private PaidQuestion currentQue;
    /**
     * Number of columns in the side question grid.
     */
    private final static int SIDE_GRID_VIEW_SPAN_COUNT = 5;
    /**
     * Texts of the current question in the selected language. setDataEng or setDataHindi fills
     * them before each render.
     */
    private String ansFive, ansFour, ansThree, ansTwo, ansOne, que, direction;
    private SectionDialog sectionDialog, sectionDialogPosition;
    private int sectionCount;
    private TextView tvUserProfile;

    private DbHelper dbHelper;
    private boolean isLangEng;
    private Activity activity;
    private String bgColor, textColor;
    private TempResult previousResult;
    private SupportNetworkUtil networkUtil;
    private LinearLayout btnMarkedReview;
    private TextInputEditText etAnsOne;
    private TextInputLayout tilAnsOne;
    private String fontSizeQue = "large";

    /**
     * minute starts as the test length and is lowered by restored minutes. seconds is the
     * remaining countdown: each tick decrements it, and a restarted timer is sized from it.
     */
    private int minute;
    private int seconds;
    private boolean isQueBookmark;
    private ImageView ivBookmark;
    private int packageId;
    private String packageTitle;
    /**
     * Synthetic ACTION_UP built in initData. onClick passes it to onTouch when an option row,
     * rather than its WebView, is clicked.
     */
    private MotionEvent motionEvent;
    private View vAdMcqProcessHolder;
    RelativeLayout rlNativeAd;

    /**
     * Runs only after verification succeeds. The order matters: initView binds the views that
     * updateDataInView renders into, sectionsName must be filled before updateSpinner uses it, and
     * the timer starts last so no time counts before the first question is shown.
     */
    private void afterResultBeforeTestStart() {
        try {
            setStatusColor();
            initView();
            updateDataInView();
            updateSpinner();
            startCountDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the bug report screen for the current question. It passes the English question text,
     * the question id as a string and a fixed type value.
     */
    private void bugReport() {
        Intent bugI = new Intent(this, BugReportActivity.class);
        bugI.putExtra("Title", currentQue.getOptionQuestionEng());
        bugI.putExtra("cat_id", String.valueOf(currentQue.getId()));
        bugI.putExtra("type", "6");
        startActivity(bugI);
    }

    /**
     * For an option index 0..4, either applies the selected look (blue frame, selected badge,
     * app-colored letter, option text in white) or restores the grey default. The option HTML is
     * reloaded so its text color matches the new look.
     */
    private void changeLayoutColor(int index, Boolean isSelected) {
        if (isSelected) {
            linearLayouts[index].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_blue);
            textViews[index].setBackgroundResource(R.drawable.bg_mcq_paid_question_selected);
            textViews[index].setTextColor(ContextCompat.getColor(this, R.color.mcq_paid_color_app));
            updateOptionsColor(index);
        } else {
            linearLayouts[index].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_grey);
            textViews[index].setBackgroundResource(R.drawable.paid_mcq_circle_white);
            textViews[index].setTextColor(ContextCompat.getColor(this, R.color.themeTextColorLite));
            updateOptionsColor(index, textColor);
        }
        webViews[index].setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Asks the bookmark store in the background whether the current question is bookmarked for
     * this test and section, and sets the icon from the answer.
     */
    private void checkBookmarkStatus() {
        MockerPaidSdk instance = MockerPaidSdk.getInstance(activity);
        DbHelper dbObject = instance.getDBObject();
        new TaskBookmarkCheck(dbObject, currentQue, paidMockTest.getId(),
                currentSec.getId(), new PaidResponse.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                updateBookmarkIcon(aBoolean);
            }

            @Override
            public void onError(Exception e) {
            }
        }).execute();
    }

    /**
     * Returns every option to the unselected look and reloads its HTML in the theme text color.
     * The fifth option is reloaded only when it has text.
     */
    private void clearBackAllAns() {
        for (WebView webView : webViews) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        setDataWebView(webViews[0], ansOne);
        setDataWebView(webViews[1], ansTwo);
        setDataWebView(webViews[2], ansThree);
        setDataWebView(webViews[3], ansFour);
        if (!SupportUtil.isEmptyOrNull(ansFive))
            setDataWebView(webViews[4], ansFive);
        for (LinearLayout linearLayout : linearLayouts) {
            linearLayout.setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_grey);
        }
        for (TextView textView : textViews) {
            textView.setBackgroundResource(R.drawable.paid_mcq_circle_white);
            textView.setTextColor(ContextCompat.getColor(this, R.color.themeTextColorLite));
        }
    }

    /**
     * The text field is cleared before updateSubjectAnsResult runs, so a subjective answer is
     * stored as an empty string. Status 7 is the same value a deselected single-choice option
     * gets, and the multi-choice list is emptied as well.
     */
    private void clearSelectedAnswer() {
        etAnsOne.getText().clear();
        clearBackAllAns();
        updateSubjectAnsResult();
        resultMap.get(currentSec.getId()).get(quePosition).setStatus(7);
        if (isCurrentQueMultiChoice()) {
            resultMap.get(currentSec.getId()).get(quePosition).getMultiMcqAnswerList().clear();
        }
    }

    /**
     * delaySec 1 waits 1000 ms before finishing; any other value waits 1 ms, so finish still runs
     * in a later message. For example, saveData passes the insert status, so status 1 finishes
     * after one second.
     */
    private void closeActivity(int delaySec) {
        int delay = delaySec == 1 ? 1000 : 1;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
            }
        }, delay);
    }

    /**
     * Running total filled by countAttemptCat. getAttemptedQueCount resets it first, and
     * getUnAttempt reads whatever the last count left here.
     */
    int attemptCount = 0;

    /**
     * Adds this section's attempted questions to attemptCount. A record with status 7, 20 or 10
     * counts only if it holds a subjective answer or a multi-choice answer string; any other
     * status counts. Example: records with status 3, status 7 with typed text, status 20, and
     * status 7 empty add 2.
     */
    private void countAttemptCat(PaidTestCat cat) {
        if (cat != null && resultMap != null && resultMap.get(cat.getId()) != null) {
            int queCount = cat.getNoOfQuestions();
            for (int i = 0; i < queCount; i++) {
                if (resultMap.get(cat.getId()).get(i) != null) {
                    final int status = resultMap.get(cat.getId()).get(i).getStatus();
                    Log.d("@Test", "Status:" + status);
                    if (status == 7
                            || status == 20
                            || status == 10) {

                        if (status == 7 && !TextUtils.isEmpty(resultMap.get(cat.getId()).get(i).getSubjectiveAnswer())) {
                            attemptCount++;
                        } else if (status == 7 && !TextUtils.isEmpty(resultMap.get(cat.getId()).get(i).getMulti_mcq_answer())) {
                            attemptCount++;
                        }
                    } else {
                        attemptCount++;
                    }
                }
            }
        }
    }

    /**
     * Running total filled by countReviewCat. getReviewCount resets it first.
     */
    int reviewCount = 0;

    /**
     * Adds every record of the section that is marked for review to reviewCount. The loop runs up
     * to the section's question count, which matches the list built with one record per question.
     */
    private void countReviewCat(PaidTestCat cat) {
        if (cat != null && resultMap != null && resultMap.get(cat.getId()) != null) {
            int queCount = cat.getNoOfQuestions();
            for (int i = 0; i < queCount; i++) {
                if (resultMap.get(cat.getId()).get(i) != null) {
                    boolean review = resultMap.get(cat.getId()).get(i).isMarkReview();
                    if (review) {
                        reviewCount++;
                    }
                }
            }
        }
    }

    /**
     * Serializes a clone of the result with Gson after setting the clone's sections to null, so
     * the JSON holds the records but no section data. Returns null if cloning throws
     * CloneNotSupportedException.
     */
    private String createJSON() {
        Gson gson = new Gson();
        String json = null;
        try {
            PaidResult r = result.getClone();
            r.setTestCats(null);
            json = gson.toJson(r);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Passes the result id to the network helper so the data held for it is removed.
     */
    private void deleteGlobalData() {
        networkUtil.deleteGlobalData(result.getId());
    }

    /**
     * With a saved result id (> 0), the delete task gets test id 0 and that result id. Without
     * one, deleteTest runs instead and also passes the test id.
     */
    private void deleteResult() {
        if (result.getId() > 0) {
            SupportUtil.showToastCentre(activity, "Error, please restart Test");
            new TaskTestOrResultDeleteWithFinish(this, 0, result.getId())
                    .execute();
        } else {
            deleteTest();
        }
    }

    private void deleteTest() {
        SupportUtil.showToastCentre(activity, "Error, please refresh Test and Start Again");
        new TaskTestOrResultDeleteWithFinish(this, paidMockTest.getId(), result.getId())
                .execute();
    }

    /**
     * Must run before getUnAttempt, which reads the attemptCount this call leaves. Java evaluates
     * the arguments in openDialogSubmit left to right, which keeps that order.
     */
    private String getAttempt() {
        return getAttemptedQueCount() + "";
    }

    /**
     * Resets the running total, then sums attempted questions over sections 1 to 10.
     * countAttemptCat skips sections that are null.
     */
    private int getAttemptedQueCount() {
        attemptCount = 0;
        if (paidMockTest != null) {
            countAttemptCat(paidMockTest.getCat1());
            countAttemptCat(paidMockTest.getCat2());
            countAttemptCat(paidMockTest.getCat3());
            countAttemptCat(paidMockTest.getCat4());
            countAttemptCat(paidMockTest.getCat5());
            countAttemptCat(paidMockTest.getCat6());
            countAttemptCat(paidMockTest.getCat7());
            countAttemptCat(paidMockTest.getCat8());
            countAttemptCat(paidMockTest.getCat9());
            countAttemptCat(paidMockTest.getCat10());
        }
        return attemptCount;
    }

    /**
     * Record for the shown question; expects resultMap to hold a list for the current section id.
     */
    private PaidMockTestResult getCurrentResult() {
        return resultMap.get(currentSec.getId()).get(quePosition);
    }

    private PaidTestCat getCurrentSection() throws Exception {
        return getSection(secPosition);
    }

    /**
     * Looks up the input method service once and keeps it for later calls.
     */
    private InputMethodManager getImm() {
        if (imm == null)
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm;
    }

    /**
     * Sums the per-question millis over all saved sections and truncates to whole minutes.
     * Example: records of 50000 and 45000 ms give 95000 ms, which is 1 minute.
     */
    private int getPreviousResultTime() {
        int total = 0;
        double totalT = 0;
        if (previousResult != null && previousResult.getPaidMockTestResults() != null && previousResult.getPaidMockTestResults().size() > 0) {
            for (List<PaidMockTestResult> cat : previousResult.getPaidMockTestResults()) {
                if (cat != null && cat.size() > 0) {
                    for (PaidMockTestResult r : cat) {
                        if (r != null)
                            totalT += r.getTimeTaken();
                    }
                }
            }
        }
        total = (int) TimeUnit.MILLISECONDS.toMinutes((long) totalT);
        return total;
    }

    private int getReviewCount() {
        reviewCount = 0;
        if (paidMockTest != null) {
            countReviewCat(paidMockTest.getCat1());
            countReviewCat(paidMockTest.getCat2());
            countReviewCat(paidMockTest.getCat3());
            countReviewCat(paidMockTest.getCat4());
            countReviewCat(paidMockTest.getCat5());
            countReviewCat(paidMockTest.getCat6());
            countReviewCat(paidMockTest.getCat7());
            countReviewCat(paidMockTest.getCat8());
            countReviewCat(paidMockTest.getCat9());
            countReviewCat(paidMockTest.getCat10());
        }
        return reviewCount;
    }

    /**
     * Maps a 1-based position to its section. Any value other than 2..10 lands on the default
     * label and returns section 1. The result is null when that section is absent.
     */
    private PaidTestCat getSection(int secPosition) throws Exception {
        PaidTestCat paidTestCat;
        switch (secPosition) {
            default:
            case 1:
                paidTestCat = paidMockTest.getCat1();
                break;
            case 2:
                paidTestCat = paidMockTest.getCat2();
                break;
            case 3:
                paidTestCat = paidMockTest.getCat3();
                break;
            case 4:
                paidTestCat = paidMockTest.getCat4();
                break;
            case 5:
                paidTestCat = paidMockTest.getCat5();
                break;
            case 6:
                paidTestCat = paidMockTest.getCat6();
                break;
            case 7:
                paidTestCat = paidMockTest.getCat7();
                break;
            case 8:
                paidTestCat = paidMockTest.getCat8();
                break;
            case 9:
                paidTestCat = paidMockTest.getCat9();
                break;
            case 10:
                paidTestCat = paidMockTest.getCat10();
                break;
        }
        return paidTestCat;
    }

    /**
     * Time used across all sessions, because seconds was already lowered by restored time at
     * start. Example: a 30-minute test has testAllSeconds 1800; with seconds at 1200 this returns
     * 600000 ms.
     */
    private long getTakenTime() {
        return (testAllSeconds - seconds) * 1000;
    }

    /**
     * Restored time in millis plus this session's ticks in millis; 0 is used for the restored part
     * when nothing was restored.
     */
    private long getTakenTime1() {
        long previousTime = previousResult == null ? 0 : previousResult.getTimeTaken();
        return previousTime + (currentTestSeconds * 1000);
    }

    /**
     * Allowed millis minus used millis, formatted by the database helper. Example: 30 minutes is
     * 1800000 ms; with 600000 ms used, 1200000 ms is formatted.
     */
    private String getTimeLeft() {
        long takeTime = getTakenTime();
        long totalAllowTime = paidMockTest.getTestTime() * 60 * 1000;
        long timeInMillis = totalAllowTime - takeTime;
        MockerPaidSdk i = MockerPaidSdk.getInstance(this);
        String timeLeft = i.getDBObject().timeTaken(timeInMillis);
        return timeLeft;
    }

    /**
     * Total questions minus the last attempt count, so getAttemptedQueCount must have run just
     * before.
     */
    private String getUnAttempt() {
        return (paidMockTest.getNoOfQuestions() - attemptCount) + "";
    }

    /**
     * Toggles the review mark on the shown question and shows or hides the marked banner to match.
     * It also refreshes the side list so its marker changes.
     */
    private void handleReview() {
        if (getCurrentResult().isMarkReview()) {
            btnMarkedReview.setVisibility(View.GONE);
            getCurrentResult().setMarkReview(false);
        } else {
            btnMarkedReview.setVisibility(View.VISIBLE);
            getCurrentResult().setMarkReview(true);
        }
        if (paidQuestionListAdapter != null)
            paidQuestionListAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the millis since currentQueInitTime to the question's stored time and stamps its last
     * visit. Callers run it before changing quePosition or the section, so the time is booked to
     * the question being left. The bounds and null checks make it do nothing when no record
     * exists.
     */
    private void handleTotalTakenTimeQue() {
        if (currentSec != null) {
            if (resultMap.get(currentSec.getId()) != null
                    && resultMap.get(currentSec.getId()).size() > quePosition
                    && resultMap.get(currentSec.getId()).get(quePosition) != null) {
                double taken = resultMap.get(currentSec.getId()).get(quePosition).getTimeTaken();
                resultMap.get(currentSec.getId()).get(quePosition).setTimeTaken(
                        System.currentTimeMillis() - currentQueInitTime + taken);
                resultMap.get(currentSec.getId()).get(quePosition).setLastVisit(System.currentTimeMillis());
            }
        }
    }

    /**
     * Collapses the direction to the short text view; directionViewMore becomes true, so the next
     * tap expands it again.
     */
    private void hideFullDesc() {
        wvDir.setVisibility(View.GONE);
        tvDir.setVisibility(View.VISIBLE);
        directionViewMore = true;
        tvDirSwitch.setText("...view full instructions");
    }

    /**
     * Hides the soft keyboard using the answer field's window token.
     */
    private void hideKeyboard() {
        getImm().hideSoftInputFromWindow(etAnsOne.getWindowToken(), 0);
    }

    /**
     * Wraps option HTML in a page whose body uses the given text color and a large font. No
     * background color is set, so the WebView's transparent background shows through.
     */
    private String htmlData(String data, String color) {
        return "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" " +
                "content=\"text/html; charset=utf-8\" /><style type=\"text/css\">body{color: " + color +
                "; font-size:large; font-family:roboto_regular; }</style><head><body>" + data + "</body></html>";
    }

    /**
     * Builds the answer state first, because startTestBeforeResult passes the seconds and the
     * result set here to the verifier.
     */
    private void init() {
        try {
            initDataObject();
            startTestBeforeResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads any saved partial result from DataHolder before the test loads. Later, initDataObject
     * builds fresh or restored lists depending on whether it is null.
     */
    private void initData(int data) {
        dbHelper = MockerPaidSdk.getInstance(this).getDBObject();
        previousResult = DataHolder.getTempResult();
        // downTime and eventTime are 100, the position is 0,0 and there is no meta state; onTouch
        // reads only its ACTION_UP action.
        motionEvent = MotionEvent.obtain(100, 100, MotionEvent.ACTION_UP, 0f, 0f, 0);
        // Loading is asynchronous; the rest of the setup continues in the load callback.
        dataFromDb(data);
    }

    /**
     * Reads the intent extras: IS_PRACTICE_TEST (default false), data as the test id, and Title
     * and cat_id for the package. When data is absent the id is 0, so the load fails and the
     * activity finishes.
     */
    private void initDataFromArgs() throws Exception {
        activity = this;
        textColor = SupportUtil.getColor(this, R.color.themeTextColor);
        bgColor = SupportUtil.getColor(this, R.color.themeWindowBackground);

        isPracticeTest = getIntent().getBooleanExtra("IS_PRACTICE_TEST", false);
        int data = getIntent().getIntExtra("data", 0);

        packageTitle = getIntent().getStringExtra("Title");
        packageId = getIntent().getIntExtra("cat_id", 0);
        initData(data);
    }

    /**
     * Derives the countdown from the test length in minutes. When resuming, it also takes practice
     * mode, the result id, the section and the question position from the saved result. Example:
     * 30 minutes gives seconds 1800, and a saved timeTaken of 420000 ms lowers it to 1380.
     */
    private void initDataObject() throws Exception {
        isGridView = true;
        result.setStartTimeStamp(System.currentTimeMillis());
        minute = paidMockTest.getTestTime();
        seconds = (minute * 60);
        testAllSeconds = (minute * 60);
        if (previousResult == null) {
            result.setPracticeTest(isPracticeTest);
            result.setDate(DbHelper.getInstance(this).getDate(result.getStartTimeStamp()));
        } else {
            isPracticeTest = previousResult.isPractice();
            result.setPracticeTest(isPracticeTest);
            int resultTime = getPreviousResultTime();
            // minute is lowered by the restored per-question minutes, while seconds below uses the
            // saved total timeTaken.
            minute = resultTime > 0 ? minute - resultTime : minute;
            int resultTimeSec = (int) (previousResult.getTimeTaken() / 1000);
            seconds = resultTimeSec > 0 ? seconds - resultTimeSec : seconds;
            result.setId(previousResult.getId());
            secPosition = previousResult.getLastSectionPos();
            quePosition = previousResult.getLastQuePos();
        }
        // sectionCount must be known before initResultMap sizes its maps and the sectionsName
        // array.
        initSecCount();
        initResultMap();
    }

    /**
     * A fresh start builds empty records for every section. A resume reuses the saved lists, then
     * stores the restored question index for the current section, because
     * setDataWithPreviousResult sets every section's index to 0.
     */
    private void initResultMap() throws Exception {
        resultMap = new HashMap<>(sectionCount);
        sectionLastPosition = new HashMap<>(sectionCount);
        sectionsName = new String[sectionCount];
        if (previousResult == null) {
            initResultMapList(paidMockTest.getCat1(), 0);
            initResultMapList(paidMockTest.getCat2(), 1);
            initResultMapList(paidMockTest.getCat3(), 2);
            initResultMapList(paidMockTest.getCat4(), 3);
            initResultMapList(paidMockTest.getCat5(), 4);
            initResultMapList(paidMockTest.getCat6(), 5);
            initResultMapList(paidMockTest.getCat7(), 6);
            initResultMapList(paidMockTest.getCat8(), 7);
            initResultMapList(paidMockTest.getCat9(), 8);
            initResultMapList(paidMockTest.getCat10(), 9);
        } else {
            setDataWithPreviousResult(paidMockTest.getCat1(), 0);
            setDataWithPreviousResult(paidMockTest.getCat2(), 1);
            setDataWithPreviousResult(paidMockTest.getCat3(), 2);
            setDataWithPreviousResult(paidMockTest.getCat4(), 3);
            setDataWithPreviousResult(paidMockTest.getCat5(), 4);
            setDataWithPreviousResult(paidMockTest.getCat6(), 5);
            setDataWithPreviousResult(paidMockTest.getCat7(), 6);
            setDataWithPreviousResult(paidMockTest.getCat8(), 7);
            setDataWithPreviousResult(paidMockTest.getCat9(), 8);
            setDataWithPreviousResult(paidMockTest.getCat10(), 9);
            PaidTestCat section = getCurrentSection();
            sectionLastPosition.put(section.getId(), quePosition);
        }
    }

    /**
     * If the question count is 0 but questions are present, the count is taken from the list size.
     * A section still at 0 gets no name, no record list and no last position. Each record starts
     * with the question id, the English answer and the section id.
     */
    private void initResultMapList(PaidTestCat cat, int position) {
        if (cat != null) {
            if (cat.getNoOfQuestions() == 0 && cat.getPaidQuestions() != null)
                cat.setNoOfQuestions(cat.getPaidQuestions().size());
            if (cat.getNoOfQuestions() > 0) {
                sectionsName[position] = cat.getTitle();
                List<PaidMockTestResult> list = new ArrayList<>(cat.getNoOfQuestions());
                for (PaidQuestion question : cat.getPaidQuestions()) {
                    PaidMockTestResult paidMockTestResult = new PaidMockTestResult(question.getId(),
                            question.getOptionAnswerEng(), cat.getId());
                    list.add(paidMockTestResult);
                }
                resultMap.put(cat.getId(), list);
                sectionLastPosition.put(cat.getId(), 0);
            }
        }
    }

    /**
     * The section count is the highest-numbered section present, checked from 10 down to 1, so
     * missing sections below it are still counted. If no section exists, the count stays 0.
     */
    private void initSecCount() throws Exception {
        if (paidMockTest.getCat10() != null)
            sectionCount = 10;
        else if (paidMockTest.getCat9() != null)
            sectionCount = 9;
        else if (paidMockTest.getCat8() != null)
            sectionCount = 8;
        else if (paidMockTest.getCat7() != null)
            sectionCount = 7;
        else if (paidMockTest.getCat6() != null)
            sectionCount = 6;
        else if (paidMockTest.getCat5() != null)
            sectionCount = 5;
        else if (paidMockTest.getCat4() != null)
            sectionCount = 4;
        else if (paidMockTest.getCat3() != null)
            sectionCount = 3;
        else if (paidMockTest.getCat2() != null)
            sectionCount = 2;
        else if (paidMockTest.getCat1() != null)
            sectionCount = 1;
    }

    /**
     * Binds every view and wires its listener back to this activity. Option WebViews and rows
     * share onTouch and onClick, and all WebViews get JavaScript and pinch zoom. The ad holder
     * view is hidden when the layout contains it.
     */
    private void initView() throws Exception {
        btnMarkedReview = findViewById(R.id.ll_marked_review);
        tvTime = findViewById(R.id.tv_total_time);
        tvQueCount = findViewById(R.id.tv_total_que);
        tvQueMarks = findViewById(R.id.tv_total_mark);
        tvNegativeMarks = findViewById(R.id.tv_negative_marks);
        ivBookmark = findViewById(R.id.iv_bookmark);
        // The bookmark icon is made visible only when the SDK allows it; otherwise it keeps its
        // visibility from the layout.
        if(MockerPaidSdk.getInstance().isProfileBookmarkViewVisible()){
            ivBookmark.setVisibility(View.VISIBLE);
        }
        tvDir = findViewById(R.id.tv_direction);
        tvDirSwitch = findViewById(R.id.tv_direction_view_full);
        llDir = findViewById(R.id.ll_direction);
        MockerPaidSdk i = MockerPaidSdk.getInstance(this);
        tvDir.setTypeface(i.getTypeface());
        wvDir = findViewById(R.id.wv_direction);
        wvQue = findViewById(R.id.wv_que);
        wvQue.setBackgroundColor(Color.TRANSPARENT);
        wvQue.setFocusable(true);
        wvDir.setBackgroundColor(Color.TRANSPARENT);
        wvDir.setFocusable(false);
        llGridView = findViewById(R.id.ll_gridview);
        llListView = findViewById(R.id.ll_listview);
        llGridView.setSelected(true);
        tilAnsOne = findViewById(R.id.til_ans_one);
        etAnsOne = findViewById(R.id.et_ans_one);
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
        ivLanguage = findViewById(R.id.iv_language);
        spSec = findViewById(R.id.sp_sec);
        spDlgSec = findViewById(R.id.sp_dlg_sec);
        recyclerView = findViewById(R.id.rv_dlg);
        vDlg = findViewById(R.id.ll_dlg);
        vDlg.setOnClickListener(this);
        vDlgView = findViewById(R.id.ll_dlg_view);
        int adMcqProcessHolder = R.id.ad_mcq_process_holder;
        if (findViewById(adMcqProcessHolder) != null) {
            findViewById(adMcqProcessHolder).setVisibility(View.GONE);
        }
        // Starts in grid mode with 5 columns, matching isGridView being set to true in
        // initDataObject.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        spSec.setOnItemSelectedListener(this);
        spDlgSec.setOnItemSelectedListener(this);
        llDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (directionViewMore)
                    showFullDesc();
                else
                    hideFullDesc();
            }
        });
        wvDir.setOnTouchListener(this);
        wvDir.setBackgroundColor(Color.TRANSPARENT);
        setWebViewSetting(wvDir);
        setWebViewSetting(wvQue);
        for (WebView webView : webViews) {
            setWebViewSetting(webView);
            webView.setOnTouchListener(this);
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        for (LinearLayout linearLayout : linearLayouts) {
            linearLayout.setOnClickListener(this);
        }
        llListView.setOnClickListener(this);
        llGridView.setOnClickListener(this);
        findViewById(R.id.dlg_fb_close).setOnClickListener(this);
        findViewById(R.id.ib_submit).setOnClickListener(this);
        findViewById(R.id.iv_pause).setOnClickListener(this);
        findViewById(R.id.tv_pre).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.iv_menu).setOnClickListener(this);
        findViewById(R.id.ib_review).setOnClickListener(this);
        findViewById(R.id.ib_clear).setOnClickListener(this);
        findViewById(R.id.ll_bug).setOnClickListener(this);
        ivLanguage.setOnClickListener(this);
        findViewById(R.id.iv_bookmark).setOnClickListener(this);

        rlNativeAd = findViewById(R.id.rl_native_ad_1);

        // All option WebViews end up non-focusable, like the direction WebView, while the question
        // WebView stays focusable.
        for (WebView webView : webViews) {
            webView.setFocusable(false);
        }
    }

    /**
     * Adds a section and its live record list to the result, skipping sections that have no
     * records. The section's question list is set to null first, so after setDataForResult these
     * sections can no longer be rendered.
     */
    private void insertListForResult(PaidResult result, PaidTestCat cat) {
        if (cat != null && resultMap.get(cat.getId()) != null) {
            cat.setPaidQuestions(null);
            result.getTestCats().add(cat);
            result.getPaidMockTestResults().add(resultMap.get(cat.getId()));
        }
    }

    /**
     * Question type 3: taps toggle entries in the record's multi-choice answer list.
     */
    private boolean isCurrentQueMultiChoice() {
        return (currentQue != null && currentQue.getQuestType() == 3);
    }


    /**
     * Types 1 and 3 show option rows; any other type, or a null question, shows the text field
     * instead.
     */
    private boolean isCurrentQueNotSubjective() {
        return (currentQue != null && (currentQue.getQuestType() == 1 || currentQue.getQuestType() == 3));
    }

    /**
     * Question type 1: the chosen option is stored in the record's status as 1..5.
     */
    private boolean isCurrentQueSingleChoice() {
        return (currentQue != null && currentQue.getQuestType() == 1);
    }

    /**
     * Question type 2: the answer comes from the text field and is stored as the subjective
     * answer.
     */
    private boolean isCurrentQueSubjective() {
        return (currentQue != null && currentQue.getQuestType() == 2);
    }

    /**
     * Compares the section time in minutes times 60 with its consumed seconds; a null section
     * counts as finished. Example: a 20-minute section is finished once 1200 seconds are consumed.
     */
    private boolean isCurrentSecTimeFinish() {
        return currentSec == null || (currentSec.getTestTime() * 60) <= currentSec.getTimeConsume();
    }

    /**
     * Returns false if any saved section list is null or empty; an empty outer list returns true.
     */
    private boolean isPaidMockTestResultsNotNull(List<List<PaidMockTestResult>> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null || list.get(i).size() < 1) {
                return false;
            }
        }
        return true;
    }

    private boolean isSectionTimeLockEnabled() {
        return (paidMockTest != null && paidMockTest.getOtherPropertySettings() != null
                && paidMockTest.getOtherPropertySettings().isSectionTimeLock());
    }

    /**
     * Takes a 0-based dialog position and checks the section at position+1. Returns false unless
     * the section time lock is on, and also false on any exception.
     */
    private boolean isSelectedSecTimeFinish(int secPosition) {
        boolean timeFinish = false;
        try {
            if (isSectionTimeLockEnabled()) {
                PaidTestCat section = getSection(secPosition + 1);
                if (section != null)
                    timeFinish = (section.getTestTime() * 60) <= section.getTimeConsume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeFinish;
    }

    /**
     * Saves the choice, then re-renders the texts and the selection for the current question
     * without restarting its clock.
     */
    private void langChanged(boolean isEng) {
        SharedPrefUtil.setBoolean(this, "paid_lang_eng", isEng);
        isLangEng = isEng;
        setLangBasedData();
        setQuestionData();
        updateAnsSelected();
    }

    /**
     * Question, options, direction changed based on language selected
     */
    private void loadLangData() throws Exception {
        hideFullDesc();
        btnMarkedReview.setVisibility(View.GONE);
        // Restarts the per-question clock; callers book the previous question's time before they
        // call this.
        currentQueInitTime = System.currentTimeMillis();
        clearBackAllAns();
        if (currentSec != null)
            currentQue = currentSec.getPaidQuestions().get(quePosition);
        isLangEng = SharedPrefUtil.getBoolean(this, "paid_lang_eng");
        setLangBasedData();
        setQuestionData();
        updateAnsSelected();
        if (paidQuestionListAdapter != null)
            paidQuestionListAdapter.notifyDataSetChanged();
        updateReview();
        checkBookmarkStatus();
    }

    /**
     * A confirmed pause runs proceedForResult(0), which saves the partial result.
     */
    private void openDialogPause() {
        MockerDialogUtil.openDialogPause(activity, new Response.Status<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    proceedForResult(0);
                }
            }
        });
    }

    /**
     * Shows the remaining time and the attempted, unattempted and review counts. A confirmed
     * submit runs proceedForResult(1).
     */
    private void openDialogSubmit() {
        MockerDialogUtil.openSubmitDialog(activity, getTimeLeft(), getAttempt(), getUnAttempt(), "" + getReviewCount(), new Response.Status<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    proceedForResult(1);
                }
            }
        });
    }


    /**
     * Flag 1 is InputMethodManager.SHOW_IMPLICIT.
     */
    private void openKeyboard() {
        getImm().showSoftInput(etAnsOne, 1);
    }

    /**
     * Static entry point to the profile window. With valid login details it opens directly.
     * Offline, it only shows an internet toast. Online without login, it shows a prompt and still
     * opens the window if the SDK and its login callback are available.
     */
    public static void openProfile(Activity activity, boolean fromHelpActivity) {
        if (activity != null) {
            if (MockerPaidSdk.isValidLoginDetails()) {
                MockerPaidSdk.getInstance().getLoginCallback().openProfileWindow(activity, fromHelpActivity);
            } else {
                if (!ConfigUtil.isConnected(activity)) {
                    SupportUtil.showToastInternet(activity);
                } else {
                    BaseUtil.showToastCentre(activity, "Please login first");
                    if (MockerPaidSdk.isValidSdk() && MockerPaidSdk.getInstance().getLoginCallback() != null)
                        MockerPaidSdk.getInstance().getLoginCallback().openProfileWindow(activity, fromHelpActivity);
                }
            }
        }
    }

    /**
     * Starts the result screen with the result and the ad flag, then schedules this activity to
     * finish after 1 ms. It also starts the full-screen ad activity.
     */
    private void openResult(boolean showNativeAd) {
        Intent i = new Intent(this, PaidResultActivity.class);
        i.putExtra("data", result);
        i.putExtra("type", showNativeAd);
        startActivity(i);
        closeActivity(0);
        Intent insAdI = new Intent(this, ShowFullAdActivity.class);
        startActivity(insAdI);
    }

    /**
     * Test proceeds for result based on status where 0 = pause, 1 = complete
     * Set data for result and check for network and then result activity is opened
     */
    private void proceedForResult(int statusPause) {
        try {
            // Books time for the shown question and saves any typed text before the records are
            // copied into the result; otherwise the last question's changes would be missing.
            handleTotalTakenTimeQue();
            updateSubjectAnsResult();
            setDataForResult(statusPause);
            verifyResult();
            // A completed non-practice test is sent to the server when online, or saved with
            // status 2 when offline. A completed practice test is saved with status 1, and a pause
            // is saved with status 0.
            if (statusPause == 1) {
                if (activity != null && !result.isPracticeTest()) {
                    if (SupportUtil.isConnected(activity)) {
                        sendUserResult(statusPause);
                    } else {
                        SupportUtil.showToastInternet(activity);
                        saveData(2);
                    }
                } else {
                    saveData(1);
                }
            } else {
                saveData(statusPause);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The status stored in the result decides the toast. The status handed back by the insert
     * decides whether the result opens (1), and closeActivity only delays for 1.
     */
    private void saveData(int statusCode) {
        if (result != null)
            result.setStatus(statusCode);

        if (statusCode == 0)
            SupportUtil.showToastCentre(this, "Saving Current Data");
        else if (statusCode == 2) {
            SupportUtil.showToastCentre(this, "Please connect to internet to see result. Saving Current Data.");
        }

        networkUtil.insertResult(statusCode, result, new PaidResponse.Callback<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                if (status == 1) {
                    openResult(false);
                }
                closeActivity(status);
            }

            @Override
            public void onError(Exception error) {

            }
        });
    }

    /**
     * Submits over the network. The helper's callbacks can replace the stored result, hand saving
     * back to saveData with a status of its choosing, clear global data, show the failure message,
     * or open the result with the native ad flag once submission succeeds.
     */
    private void sendUserResult(int statusCode) {
        networkUtil.sendUserResult(activity.getApplication(), statusCode, result, packageId, new SupportNetworkUtil.UserResultCallback() {
            @Override
            public void onDeleteGlobalData(boolean isConnected) {
                deleteGlobalData();
            }

            @Override
            public void onFailedToSubmitTest(Exception error) {
                SupportUtil.showToastCentre(PaidMCQActivity.this, error.getMessage());
            }

            @Override
            public void onResultUpdate(PaidResult result) {
                PaidMCQActivity.this.result = result;
            }

            @Override
            public void onTestSubmitted(boolean flag) {
                if (flag)
                    openResult(flag);
            }

            @Override
            public void onUpdateTestData(int status) {
                saveData(status);
            }
        });
    }

    /**
     * Picks the section at secPosition and restores its last question index; the section id must
     * already be a key in sectionLastPosition.
     */
    private void setCurrentSection() throws Exception {
        currentSec = getCurrentSection();
        quePosition = sectionLastPosition.get(currentSec.getId());
    }

    /**
     * Fills the current texts from the question's English fields.
     */
    private void setDataEng() {
        direction = currentQue.getDescriptionEng();
        que = currentQue.getOptionQuestionEng();
        ansOne = currentQue.getOption1Eng();
        ansTwo = currentQue.getOption2Eng();
        ansThree = currentQue.getOption3Eng();
        ansFour = currentQue.getOption4Eng();
        ansFive = currentQue.getOption5Eng();
    }

    /**
     * Copies the positions, ids, titles, end time and time used into the result. It then rebuilds
     * the result's section and record lists from sections 1 to 10, in that order.
     */
    private void setDataForResult(int statusPause) {
        if (result != null) {
            result.setLastQuePos(quePosition);
            result.setLastSectionPos(secPosition);
            result.setSectionCount(sectionCount);
            result.setMockId(paidMockTest.getId());
            result.setPackageId(packageId);
            result.setPackageTitle(packageTitle);
            result.setTitle(paidMockTest.getTitle());
            result.setEndTimeStamp(System.currentTimeMillis());
            result.setTimeTaken(getTakenTime());
            result.setPaidMockTestResults(new ArrayList<List<PaidMockTestResult>>(sectionCount));
            result.setTestCats(new ArrayList<PaidTestCat>(sectionCount));
            insertListForResult(result, paidMockTest.getCat1());
            insertListForResult(result, paidMockTest.getCat2());
            insertListForResult(result, paidMockTest.getCat3());
            insertListForResult(result, paidMockTest.getCat4());
            insertListForResult(result, paidMockTest.getCat5());
            insertListForResult(result, paidMockTest.getCat6());
            insertListForResult(result, paidMockTest.getCat7());
            insertListForResult(result, paidMockTest.getCat8());
            insertListForResult(result, paidMockTest.getCat9());
            insertListForResult(result, paidMockTest.getCat10());
        }
    }

    /**
     * Fills the current texts from the question's Hindi fields.
     */
    private void setDataHindi() {
        direction = currentQue.getDescriptionHin();
        que = currentQue.getOptionQuestionHin();
        ansOne = currentQue.getOption1Hin();
        ansTwo = currentQue.getOption2Hin();
        ansThree = currentQue.getOption3Hin();
        ansFour = currentQue.getOption4Hin();
        ansFive = currentQue.getOption5Hin();
    }

    /**
     * Reuses the saved answer list for this section only when every saved section list is non-empty;
     * otherwise a fresh list is built. Section time used is rebuilt from the per-question totals
     * in seconds.
     */
    private void setDataWithPreviousResult(PaidTestCat cat, int position) {
        if (cat != null) {
            if (cat.getNoOfQuestions() == 0 && cat.getPaidQuestions() != null)
                cat.setNoOfQuestions(cat.getPaidQuestions().size());
            if (cat.getNoOfQuestions() > 0) {
                sectionsName[position] = cat.getTitle();
                List<PaidMockTestResult> list;
                double catTime = 0;
                if (previousResult.getPaidMockTestResults() != null && getSavedSectionResults(cat.getId()) != null &&
                        isPaidMockTestResultsNotNull(previousResult.getPaidMockTestResults())) {
                    list = getSavedSectionResults(cat.getId());
                    resultMap.put(cat.getId(), list);
                    for (PaidMockTestResult r : list) {
                        catTime += r.getTimeTaken();
                    }
                } else {
                    list = new ArrayList<>(cat.getNoOfQuestions());
                    for (PaidQuestion question : cat.getPaidQuestions()) {
                        PaidMockTestResult paidMockTestResult = new PaidMockTestResult(question.getId(),
                                question.getOptionAnswerEng(), cat.getId());
                        list.add(paidMockTestResult);
                    }
                    resultMap.put(cat.getId(), list);
                }
                // Consumed seconds come from the summed record millis, truncated. Example: 40000
                // and 25500 ms sum to 65500 ms, which is 65 seconds. A freshly built list leaves
                // the value at 0.
                cat.setTimeConsume((int) TimeUnit.MILLISECONDS.toSeconds((long) (catTime)));
                // Every section starts at question 0 here; initResultMap then overrides the index
                // for the current section.
                sectionLastPosition.put(cat.getId(), 0);
            }
        }
    }

    /**
     * Finds a saved list by the section id of its first record. Lists that are null, empty or
     * start with a null record are skipped.
     */
    private List<PaidMockTestResult> getSavedSectionResults(int secId) {
        for (List<PaidMockTestResult> saved : previousResult.getPaidMockTestResults()) {
            if (saved != null && saved.size() > 0 && saved.get(0) != null && saved.get(0).getSecId() == secId)
                return saved;
        }
        return null;
    }

    /**
     * Chooses English or Hindi texts from isLangEng.
     */
    private void setLangBasedData() {

        if (isLangEng)
            setDataEng();
        else
            setDataHindi();
    }

    /**
     * Renders the direction, the counter, the marks and the question, then either the option
     * WebViews or the text field, depending on the question type. A non-empty direction shows as
     * short text, with the full version preloaded into the hidden WebView. Example counter:
     * quePosition 2 in a 25-question section shows 3/25.
     */
    private void setQuestionData() {
        if (!SupportUtil.isEmptyOrNull(direction)) {
            directionViewMore = true;
            llDir.setVisibility(View.VISIBLE);
            tvDir.setVisibility(View.VISIBLE);
            tvDir.setText(SupportUtil.fromHtml(MockerPaidSdk.getInstance(this).getDBObject().removePadding(direction)));
            // In day mode the direction's background is read fresh from the theme; otherwise the
            // stored bgColor is used.
            if (SupportUtil.isDayMode()) {
                String color = SupportUtil.getColor(this, R.color.themeWindowBackground);
                setDataWebView(wvDir, direction, textColor, color, fontSizeQue);
            } else {
                setDataWebView(wvDir, direction, textColor, bgColor, fontSizeQue);
            }
        } else {
            tvDir.setVisibility(View.GONE);
            llDir.setVisibility(View.GONE);
        }
        tvQueCount.setText((quePosition + 1) + "/" + currentSec.getNoOfQuestions());
        if (currentQue != null) {
            tvNegativeMarks.setText("-" + currentQue.getQuestNegitive());
            tvQueMarks.setText("+" + currentQue.getQuestMarks());
        }

        boolean isNonSubjectiveQue = isCurrentQueNotSubjective();
        boolean isMultiChoice = isCurrentQueMultiChoice();
        if (isMultiChoice) {
            // que is reloaded from the question before every render, so this note is appended only
            // once per render.
            que += "<p style=\"color:Gray\"> *This question may have multiple correct answers</p>";
        }
        updateSubjectiveAnsViews(!isNonSubjectiveQue);
        setDataWebView(wvQue, que, textColor, bgColor, fontSizeQue);
        if (isNonSubjectiveQue) {
            hideKeyboard();
            setDataWebView(webViews[0], ansOne);
            setDataWebView(webViews[1], ansTwo);
            setDataWebView(webViews[2], ansThree);
            setDataWebView(webViews[3], ansFour);
            // The fifth option's badge and WebView are shown only when the option has text.
            if (!SupportUtil.isEmptyOrNull(ansFive)) {
                webViews[4].setVisibility(View.VISIBLE);
                textViews[4].setVisibility(View.VISIBLE);
                setDataWebView(webViews[4], ansFive);
            } else {
                webViews[4].setVisibility(View.GONE);
                textViews[4].setVisibility(View.GONE);
            }
        } else {
            // The field is cleared before it is refilled from the stored answer, so text from
            // another question does not carry over.
            openKeyboard();
            if (etAnsOne != null) {
                etAnsOne.getText().clear();
            }
            if (resultMap != null && resultMap.size() > 0
                    && currentSec != null && resultMap.get(currentSec.getId()) != null) {

                String Etext = resultMap.get(currentSec.getId())
                        .get(quePosition).getSubjectiveAnswer();

                if (!TextUtils.isEmpty(Etext)) {
                    etAnsOne.setText(Etext);
                }
            }
        }
    }

    private void setStatusColor() throws Exception {
        // Sets the status bar color only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(SupportUtil.getColor(R.color.colorPrimaryDark, this));
    }

    /**
     * Enables JavaScript and pinch zoom, with the on-screen zoom buttons hidden.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSetting(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
    }

    /**
     * Runs on every tick while a locked section's time is over, so the dialog is created once and
     * shown only when it is not already showing. Picking a section whose time is also over only
     * shows a toast.
     */
    private void showDialogForSectionTimeFinish() {
        if (sectionDialog == null)
            sectionDialog = SectionDialog.newInstance(this, sectionsName, secPosition, new AdapterCallback<String>() {
                @Override
                public void onItemClick(String data, int position) {
                    if (isSelectedSecTimeFinish(position)) {
                        SupportUtil.showToastCentre(activity, "Section Time is Finished");
                    } else {
                        sectionDialog.dismiss();
                        updateSectionOnItemSelected(position);
                    }
                }
            });
        if (sectionDialog != null && !sectionDialog.isShowing()) {
            sectionDialog.show("Current Section Time is finish.", false);
        }
    }

    /**
     * Built fresh each time Next is pressed on the last question. Picking a locked section whose
     * time is over only shows a toast.
     */
    private void showDialogNextSection() {
        sectionDialogPosition = SectionDialog.newInstance(this, sectionsName, secPosition,
                new AdapterCallback<String>() {
                    @Override
                    public void onItemClick(String data, int position) {
                        if (isSelectedSecTimeFinish(position)) {
                            SupportUtil.showToastCentre(activity, "Section Time is Finished");
                        } else {
                            sectionDialogPosition.dismiss();
                            updateSectionOnItemSelected(position);
                        }
                    }
                });
        sectionDialogPosition.show();
    }

    private void showFullDesc() {
        wvDir.setVisibility(View.VISIBLE);
        tvDir.setVisibility(View.GONE);
        directionViewMore = false;
        tvDirSwitch.setText("...view less instructions");
    }

    /**
     * Opening fades in the overlay and slides the drawer in. Closing slides the drawer out first
     * and fades the overlay only after that animation ends.
     */
    private void showQueSideBar(boolean isShow) {
        if (isShow) {
            BaseAnimationUtil.alphaAnimation(vDlg, View.VISIBLE, 300);
            MockerAnimationUtil.openSideDrawer(vDlgView);
        } else {
            MockerAnimationUtil.closeSideDrawer(vDlgView, new Response.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    BaseAnimationUtil.alphaAnimation(vDlg, View.GONE, 300);
                }
            });
        }
    }

    /**
     * Counts down the remaining seconds in 1 s ticks, and submits at once if no time is left. Each
     * tick while active adds one second to the current section and shows the remaining time. A
     * tick while inactive books the question's time, marks the timer paused and cancels it;
     * onStart later starts a new timer from seconds.
     */
    private void startCountDown() throws Exception {
        if (seconds > 0) {
            // Resets the question clock so that time spent paused is not charged to the question.
            currentQueInitTime = System.currentTimeMillis();
            countDownTimer = new CountDownTimer(seconds * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    currentTestSeconds++;
                    seconds--;
                    if (active) {
                        if (currentSec != null) {
                            currentSec.setTimeConsume(currentSec.getTimeConsume() + 1);
                            if (isSectionTimeLockEnabled() && isCurrentSecTimeFinish()) {
                                showDialogForSectionTimeFinish();
                            }
                        }
                        isTimerPause = false;
                        // Example: millisUntilFinished 125000 gives 2 minutes and 125 - 120 = 5
                        // seconds, shown as " 2 : 05 min".
                        if (tvTime != null)
                            tvTime.setText(String.format(Locale.ENGLISH, "%2d : %02d min", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                                                    .toMinutes(millisUntilFinished))));
                    } else {
                        handleTotalTakenTimeQue();
                        isTimerPause = true;
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // Running out of time submits the test only while the activity is active.
                    if (active) {
                        SupportUtil.showToastCentre(PaidMCQActivity.this, "Submitting your test.");
                        proceedForResult(1);
                    }
                }
            }.start();
        } else {
            proceedForResult(1);
        }
    }

    /**
     * The verifier decides the path: success starts the test, a result or test-data error deletes
     * data and finishes, and a sync request submits at once.
     */
    private void startTestBeforeResult() {
        new VerifyTestBeforeStart(this, paidMockTest, sectionCount, seconds, result, new VerifyTestBeforeStart.OnVerifyTestCallback() {
            @Override
            public void onResultError() {
                deleteResult();
            }

            @Override
            public void onSuccess() {
                afterResultBeforeTestStart();
            }

            @Override
            public void onTestDataError() {
                deleteTest();
            }

            @Override
            public void syncResult() {
                proceedForResult(1);
            }
        }).startVerifying();
    }

    /**
     * Records the mode, updates the selected state of the grid and list toggles, tells the
     * adapter, and swaps the layout manager.
     */
    private void switchRecyclerViewLayout(boolean isGridView) {
        this.isGridView = isGridView;
        if (isGridView) {
            llGridView.setSelected(true);
            llListView.setSelected(false);
        } else {
            llGridView.setSelected(false);
            llListView.setSelected(true);
        }
        paidQuestionListAdapter.setGridView(isGridView);
        if (isGridView)
            recyclerView.setLayoutManager(new GridLayoutManager(this, SIDE_GRID_VIEW_SPAN_COUNT));
        else
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Restores the highlight from the stored record and also restores typed text. Status 20
     * becomes 7 and gets a first-view time. For single choice with status below 7, index status -
     * 1 is lit (status 3 lights index 2); a question marked for review uses a lighter blue and
     * shows the banner. For multi choice, every stored option is lit.
     */
    private void updateAnsSelected() {
        if (resultMap != null && resultMap.size() > 0 && currentSec != null
                && resultMap.get(currentSec.getId()) != null) {
            String Etext = resultMap.get(currentSec.getId())
                    .get(quePosition).getSubjectiveAnswer();

            if (!TextUtils.isEmpty(Etext)) {
                if (etAnsOne != null) {
                    etAnsOne.setText(Etext);
                }
            }
            if (resultMap.get(currentSec.getId())
                    .get(quePosition).getStatus() == 20) {
                resultMap.get(currentSec.getId())
                        .get(quePosition).setStatus(7);
                resultMap.get(currentSec.getId())
                        .get(quePosition).setFirstView(System.currentTimeMillis());

            } else if (resultMap.get(currentSec.getId())
                    .get(quePosition).getStatus() < 20) {
                boolean flagE = resultMap.get(currentSec.getId())
                        .get(quePosition).isMarkReview();
                if (isCurrentQueSingleChoice() && resultMap.get(currentSec.getId())
                        .get(quePosition).getStatus() < 7) {
                    int ansPos = resultMap.get(currentSec.getId())
                            .get(quePosition).getStatus() - 1;
                    if (flagE) {
                        linearLayouts[ansPos].setBackgroundColor(
                                ContextCompat.getColor(this, R.color.mcq_paid_color_blue_lite));
                        btnMarkedReview.setVisibility(View.VISIBLE);
                        textViews[ansPos].setBackgroundResource(R.drawable.bg_mcq_paid_question_selected);
                        textViews[ansPos].setTextColor(
                                ContextCompat.getColor(this, R.color.mcq_paid_color_app));
                    } else if (ansPos < 7) {
                        linearLayouts[ansPos].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_blue);
                        textViews[ansPos].setBackgroundResource(R.drawable.bg_mcq_paid_question_selected);
                        textViews[ansPos].setTextColor(
                                ContextCompat.getColor(this, R.color.mcq_paid_color_app));
                        updateOptionsColor(ansPos);
                    }
                    webViews[ansPos].setBackgroundColor(Color.TRANSPARENT);
                } else if (isCurrentQueMultiChoice()) {
                    int count = resultMap.get(currentSec.getId())
                            .get(quePosition).getMultiMcqAnswerList().size();
                    if (count > 0) {
                        Integer[] items = resultMap.get(currentSec.getId())
                                .get(quePosition).getMultiMcqAnswerList().toArray(new Integer[count]);
                        // The list holds 1-based option numbers; the option views are 0-based.
                        for (int option : items) {
                            int i = option - 1;
                            if (i >= 0 && i < linearLayouts.length) {
                                linearLayouts[i].setBackgroundResource(R.drawable.bg_mcq_paid_rounded_corner_blue);
                                textViews[i].setBackgroundResource(R.drawable.bg_mcq_paid_question_selected);
                                textViews[i].setTextColor(
                                        ContextCompat.getColor(this, R.color.mcq_paid_color_app));
                                updateOptionsColor(i);
                            }
                        }
                    }

                }

            }
        }
    }

    /**
     * Stores the new state and sets the filled or empty bookmark icon.
     */
    private void updateBookmarkIcon(boolean isQueBookmark) {
        this.isQueBookmark = isQueBookmark;
        int resId = isQueBookmark ? R.drawable.ic_paid_bookmark_fill_dark :
                R.drawable.ic_paid_bookmark_not_fill_dark;
        ivBookmark.setImageResource(resId);
    }

    /**
     * Switches to the section at secPosition. If it has questions, it renders the current question
     * and rebuilds the side list; otherwise it only shows an error toast.
     */
    private void updateDataInView() throws Exception {
        setCurrentSection();
        if (currentSec != null && currentSec.getPaidQuestions() != null &&
                currentSec.getPaidQuestions().size() > 0) {
            setSectionData();
            loadLangData();
            updateList();
        } else {
            SupportUtil.showToastCentre(this, "Error in Data. Please refresh the Test.");
        }
    }

    /**
     * Creates a new adapter for each section, bound to that section's record list in resultMap,
     * with this activity as its click callback.
     */
    private void updateList() throws Exception {
        List<PaidQuestion> paidQuestions = currentSec.getPaidQuestions();
        paidQuestionListAdapter = new PaidQuestionListAdapter(
                this, isGridView, resultMap.get(currentSec.getId()), paidQuestions, this);
        recyclerView.setAdapter(paidQuestionListAdapter);
        updateRecyclerViewLayout();
    }

    /**
     * Selected options use white text.
     */
    private void updateOptionsColor(int position) {
        updateOptionsColor(position, "#ffffff");
    }

    /**
     * Binds the profile views once; a null ivUserProfile means they are not yet bound. The name
     * and image are filled only when the SDK has valid login details and login is complete.
     */
    private void updateProfile() {
        if (findViewById(R.id.ll_profile) != null && ivUserProfile == null) {
            findViewById(R.id.ll_profile).setOnClickListener(this);
            ivUserProfile = findViewById(R.id.iv_user_profile);
            llUserProfile = findViewById(R.id.ll_user_profile);
            tvUserProfile = findViewById(R.id.tv_user_profile);
        }
        if (ivUserProfile != null && tvUserProfile != null
                && MockerPaidSdk.isValidLoginDetails() && LoginSdk.getInstance().isLoginComplete()) {
            tvUserProfile.setText(LoginSdk.getInstance().getUserName());
            llUserProfile.setVisibility(View.VISIBLE);
            LoginUtil.loadUserImage(LoginSdk.getInstance().getUserImage(), ivUserProfile, R.drawable.ic_paid_mcq_user_profile);
        }
    }

    /**
     * Toggles the bookmark in the background. On success the icon is flipped from the current
     * state instead of being read again.
     */
    private void updateQuestionBookmarkStatus() {
        MockerPaidSdk instance = MockerPaidSdk.getInstance(activity);
        DbHelper dbObject = instance.getDBObject();
        new TaskBookmarkUpdate(dbObject, currentQue, paidMockTest.getId(),
                currentSec.getId(), currentSec.getTitle(), new PaidResponse.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                updateBookmarkIcon(!isQueBookmark);
            }

            @Override
            public void onError(Exception e) {

            }
        }).execute();
    }

    /**
     * Applies the grid or list layout manager that matches isGridView.
     */
    private void updateRecyclerViewLayout() {
        if (isGridView)
            recyclerView.setLayoutManager(new GridLayoutManager(this, SIDE_GRID_VIEW_SPAN_COUNT));
        else
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Shows the marked banner only when the shown question is marked for review.
     */
    private void updateReview() {
        if (getCurrentResult().isMarkReview()) {
            btnMarkedReview.setVisibility(View.VISIBLE);
        } else {
            btnMarkedReview.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a 0-based position; choosing the current section does nothing. Otherwise it saves
     * typed text, syncs both spinners, remembers the question index and books the time for the
     * section being left, then switches sections and re-renders.
     */
    private void updateSectionOnItemSelected(int position) {
        int pos = position + 1;
        if (pos != secPosition) {
            updateSubjectAnsResult();
            spDlgSec.setSelection(position);
            spSec.setSelection(position);
            sectionLastPosition.put(currentSec.getId(), quePosition);
            handleTotalTakenTimeQue();
            secPosition = pos;
            try {
                updateDataInView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both spinners share sectionsName and start at secPosition - 1. The language icon is shown
     * only when the test offers a second language.
     */
    private void updateSpinner() throws Exception {

        ArrayAdapter ad = new ArrayAdapter(this, R.layout.paid_adapter_spinner_white, sectionsName);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter adDlg = new ArrayAdapter(this, R.layout.paid_adapter_spinner_white2, sectionsName);
        adDlg.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSec.setAdapter(ad);
        spSec.setSelection(secPosition - 1);
        spDlgSec.setAdapter(adDlg);
        spDlgSec.setSelection(secPosition - 1);
        if (paidMockTest.getLanguageData() != null) {
            ivLanguage.setVisibility(paidMockTest.getLanguageData().isShowLanguage2() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Acts only on subjective questions: copies the field text into the record (an empty string
     * when blank) and sets status 7. onClick runs it before every action, so typed text is kept
     * when the user leaves the question.
     */
    private void updateSubjectAnsResult() {
        if (isCurrentQueSubjective()) {
            if (resultMap != null && currentSec != null && quePosition >= 0
                    && resultMap.get(currentSec.getId()) != null
                    && resultMap.get(currentSec.getId()).size() > quePosition
                    && resultMap.get(currentSec.getId()).get(quePosition) != null) {

                if (etAnsOne.getText() != null) {
                    String value = etAnsOne.getText().toString();
                    if (value == null || TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    resultMap.get(currentSec.getId()).get(quePosition).setSubjectiveAnswer(value);
                }
                resultMap.get(currentSec.getId()).get(quePosition).setStatus(7);
            }
        }
    }

    /**
     * When isHide is true, all option rows are hidden and the text input is shown; when false, the
     * reverse.
     */
    private void updateSubjectiveAnsViews(boolean isHide) {
        for (LinearLayout linearLayout : linearLayouts) {
            if (linearLayout != null)
                linearLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
        if (tilAnsOne != null)
            tilAnsOne.setVisibility(isHide ? View.VISIBLE : View.GONE);
    }

    /**
     * Hands the result to the network helper's unique-question check.
     */
    private void verifyResult() {
        Logger.e("verifyResult", "Start");
        networkUtil.verifyUniqueQuestions(result);
        Logger.e("verifyResult", "End");

    }

    /**
     * Keeps the first list for each section id and removes lists that are null, empty or repeat a
     * section id already seen.
     */
    private void verifyResult1() {
        if (result != null && result.getPaidMockTestResults() != null && result.getPaidMockTestResults().size() > 0) {
            List<Integer> catIds = new ArrayList<>();
            for (int i = 0; i < result.getPaidMockTestResults().size(); i++) {
                if (result.getPaidMockTestResults().get(i) != null &&
                        result.getPaidMockTestResults().get(i).size() > 0
                        && !catIds.contains(result.getPaidMockTestResults().get(i).get(0).getSecId())) {
                    catIds.add(result.getPaidMockTestResults().get(i).get(0).getSecId());
                } else {
                    result.getPaidMockTestResults().remove(i);
                }
            }
        }
    }

    /**
     * Back opens the pause dialog instead of leaving at once.
     */
    @Override
    public void onBackPressed() {
        openDialogPause();
    }

    /**
     * Saves typed text first, then acts on the view id. Next books time only when it actually
     * moves, and on the last question it opens the section picker. Previous books time and moves
     * back unless already at the first question. Option rows forward the synthetic ACTION_UP to
     * the matching option WebView.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        updateSubjectAnsResult();
        if (vId == R.id.ib_submit) {
            openDialogSubmit();
        } else if (vId == R.id.iv_pause) {
            openDialogPause();
        } else if (vId == R.id.dlg_fb_close || vId == R.id.ll_dlg) {
            showQueSideBar(false);
        } else if (vId == R.id.iv_menu) {
            showQueSideBar(vDlg.getVisibility() != View.VISIBLE);
        } else if (vId == R.id.ll_bug) {
            bugReport();
        } else if (vId == R.id.ib_review) {
            handleReview();
        } else if (vId == R.id.ib_clear) {
            clearSelectedAnswer();
        } else if (vId == R.id.iv_bookmark) {
            updateQuestionBookmarkStatus();
        } else if (vId == R.id.iv_language) {
            if (!isLangEng) {
                langChanged(true);
            } else {
                langChanged(false);
            }
        } else if (vId == R.id.ll_gridview) {
            switchRecyclerViewLayout(true);
        } else if (vId == R.id.ll_listview) {
            switchRecyclerViewLayout(false);
        } else if (vId == R.id.tv_pre) {
            handleTotalTakenTimeQue();
            if (quePosition > 0) {
                quePosition = quePosition - 1;
                try {
                    loadLangData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            updateReview();
        } else if (vId == R.id.tv_next) {
            if (quePosition < (currentSec.getNoOfQuestions() - 1)) {
                handleTotalTakenTimeQue();
                quePosition = quePosition + 1;
                try {
                    loadLangData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showDialogNextSection();
            }
            updateReview();
        } else if (v.getId() == R.id.ll_option_a) {
            onTouch(webViews[0], motionEvent);
        } else if (vId == R.id.ll_option_b) {
            onTouch(webViews[1], motionEvent);
        } else if (vId == R.id.ll_option_c) {
            onTouch(webViews[2], motionEvent);
        } else if (vId == R.id.ll_option_d) {
            onTouch(webViews[3], motionEvent);
        } else if (vId == R.id.ll_option_e) {
            onTouch(webViews[4], motionEvent);
        } else if (vId == R.id.ll_profile) {
            openProfile(this, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SupportUtil.setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        SupportUtil.setFullScreenActivity(getWindow());
        setContentView(R.layout.paid_activity_mcq_modified);
        networkUtil = new SupportNetworkUtil(getApplication());
        try {
            active = true;
            initDataFromArgs();
        } catch (TransactionTooLargeException transactionTooLargeException) {
            finish();
            transactionTooLargeException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Jumps to a question picked in the side list: closes the drawer and books time before
     * quePosition changes.
     */
    @Override
    public void onCustomClick(int position) {
        showQueSideBar(false);
        handleTotalTakenTimeQue();
        quePosition = position;
        try {
            loadLangData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The spinner's 0-based position goes straight to the section switch.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        updateSectionOnItemSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Marks the activity active and restarts the timer if a tick had paused it. The profile header
     * is refreshed on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        active = true;
        try {
            if (isTimerPause)
                startCountDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateProfile();
    }

    /**
     * Clearing active makes the next tick pause the timer.
     */
    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }

    /**
     * On ACTION_UP from an option WebView or a forwarded row click, records the answer. For single
     * choice, all highlights are cleared; tapping the selected option again sets status 7,
     * otherwise the option number is stored. For multi choice, status is set to 7 and the option
     * is toggled in the list. The tag string is parsed as the option index to recolor. Returning
     * false lets the WebView handle the event as well.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v.getId() != R.id.wv_direction) {
                if (isCurrentQueSingleChoice()) {
                    clearBackAllAns();
                }
                int ans;
                int vId = v.getId();
                // Option WebViews map to 1..5; any other view maps to 1.
                if (vId == R.id.wv_ans_one || vId == R.id.tv_option_a) {
                    ans = 1;
                } else if (vId == R.id.wv_ans_two) {
                    ans = 2;
                } else if (vId == R.id.wv_ans_three) {
                    ans = 3;
                } else if (vId == R.id.wv_ans_four) {
                    ans = 4;
                } else if (vId == R.id.wv_ans_five) {
                    ans = 5;
                } else {
                    ans = 1;
                }
                if (isCurrentQueSingleChoice()) {
                    // Example: with status 3, tapping option three gives status 7; with status 7,
                    // tapping option two gives status 2.
                    if (resultMap.get(currentSec.getId()).get(quePosition).getStatus() == ans) {
                        changeLayoutColor(Integer.parseInt((String) v.getTag()), false);
                        ans = 7;
                    } else {
                        changeLayoutColor(Integer.parseInt((String) v.getTag()), true);
                    }
                    resultMap.get(currentSec.getId()).get(quePosition).setStatus(ans);
                    // Also stores the question's answer text in the current language.
                    resultMap.get(currentSec.getId()).get(quePosition).setActualAns(isLangEng ?
                            currentQue.getOptionAnswerEng() : currentQue.getOptionAnswerHin());
                } else if (isCurrentQueMultiChoice()) {
                    resultMap.get(currentSec.getId()).get(quePosition).setStatus(7);
                    boolean already = resultMap.get(currentSec.getId()).get(quePosition).handleMultiMcqAnswerList(ans);
                    if (already) {
                        changeLayoutColor(Integer.parseInt((String) v.getTag()), false);
                    } else {
                        changeLayoutColor(Integer.parseInt((String) v.getTag()), true);
                    }
                }
                if (paidQuestionListAdapter != null)
                    paidQuestionListAdapter.notifyDataSetChanged();
            } else {
                // A touch on the direction WebView collapses the direction.
                hideFullDesc();
            }
        }
        return false;
    }

    /**
     * Renders with the theme text color.
     */
    public void setDataWebView(WebView webView, String data) {
        setDataWebView(webView, data, textColor);
    }

    /**
     * Page wrapper for the question and direction. A background color is added only when one is
     * given.
     */
    private String htmlData(String data, String textColor, String bgColor, String fontSize) {
        return "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" " +
                "content=\"text/html; charset=utf-8\" /><style type=\"text/css\">body{color: " + textColor + "; font-size:" + fontSize + "; font-family:roboto_regular;" +
                (SupportUtil.isEmptyOrNull(bgColor) ? "" : "background-color: " + bgColor + ";") + " }" + "</style><head><body>" + data + "</body></html>";
    }

    /**
     * Indexes 0..4 reload the matching option text in the given color; any other index does
     * nothing.
     */
    private void updateOptionsColor(int position, String textcolor) {
        switch (position) {
            case 0:
                setDataWebView(webViews[position], ansOne, textcolor);
                break;
            case 1:
                setDataWebView(webViews[position], ansTwo, textcolor);
                break;
            case 2:
                setDataWebView(webViews[position], ansThree, textcolor);
                break;
            case 3:
                setDataWebView(webViews[position], ansFour, textcolor);
                break;
            case 4:
                setDataWebView(webViews[position], ansFive, textcolor);
                break;
        }
    }

    public void setDataWebView(WebView webView, String data, String textColor) {
        // The asset base URL lets relative references in the HTML resolve to the app's assets
        // folder.
        webView.loadDataWithBaseURL("file:///android_asset/", htmlData(data, textColor),
                "text/html", "UTF-8", null);
    }

    public void setDataWebView(WebView webView, String data, String textColor, String bgColor, String fontSize) {
        webView.loadDataWithBaseURL("file:///android_asset/", htmlData(data, textColor, bgColor, fontSize),
                "text/html", "UTF-8", null);
    }

    /**
     * Loads the mock test from the database in the background, then starts it.
     *
     * @param testId id of the mock test to load
     */
    public void dataFromDb(final Integer... testId) {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                                                  @Override
                                                  public Void call() throws Exception {
                                                      // The fetch runs only for a positive id, through the
                                                      // helper's database wrapper; otherwise paidMockTest
                                                      // stays null.
                                                      if (dbHelper != null && testId != null && testId.length > 0 && testId[0] > 0) {
                                                          dbHelper.callDBFunction(new Callable<Void>() {
                                                              @Override
                                                              public Void call() throws Exception {
                                                                  paidMockTest = dbHelper.fetchPaidMock(testId[0]);
                                                                  return null;
                                                              }
                                                          });
                                                      }
                                                      return null;
                                                  }
                                              },
                new TaskRunner.Callback<Void>() {
                    @Override
                    public void onComplete(Void result) {
                        // A test without section 1, or with no questions, is rejected with a toast
                        // and the activity closes.
                        if (paidMockTest != null && paidMockTest.getCat1() != null &&
                                paidMockTest.getNoOfQuestions() > 0) {
                            init();
                        } else {
                            SupportUtil.showToastCentre(activity, "Error, Please Try Again");
                            finish();
                        }
                    }
                });
    }

    private void setSectionData() throws Exception {
    }

    /**
     * Option letter badges A..E, indexed 0..4 like webViews and linearLayouts, and created in
     * initView.
     */
    private TextView[] textViews;

}
