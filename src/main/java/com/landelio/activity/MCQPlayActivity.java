/*
 * Runs one test attempt on screen. onCreate reads the MCQTestProperty extra and wires the option,
 * navigation, bookmark and submit views, then loadQuestions fetches the questions off the main
 * thread and starts the timer. Progress for each question lives in two lists indexed like
 * questions: dataSelect holds the picked option number and dataAns holds a state code. Every
 * answer or navigation rebinds the screen through showQuestion. The timer, the submit dialog and
 * the back path all end in buildResult, which packs those lists, the question ids and the elapsed
 * seconds for saveAttempt; isFinished lets submit or saveProgress run at most once.
 */
package com.landelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.adapter.MCQCountAdapter;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQResponseCallback;
import com.landelio.tasks.TaskBookmarkUpdate;
import com.landelio.util.Logger;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbHelper;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The test player: one question at a time with its options, the question grid, bookmarks and a
 * timer (count-down from the test time, count-up when it is 0). Submitting saves the attempt and
 * opens the result; leaving early keeps it for resuming. In solution mode it only shows answers.
 */
public class MCQPlayActivity extends AppCompatActivity {

    /**
     * Question count asked of the database when the category query is not a mock-test query.
     */
    private static final int PRACTICE_QUE_COUNT = 20;
    /**
     * Option views in order A to E; index i is matched against the option number string "i+1", so
     * the order must match the options array in bindQuestion.
     */
    private static final int[] OPTION_IDS = {R.id.tv_option_a, R.id.tv_option_b, R.id.tv_option_c, R.id.tv_option_d, R.id.tv_option_e};

    private MCQTestProperty property;
    private MCQMockHomeBean mockBean;
    private MCQCategoryProperty catProperty;
    private MCQDbUtil dbUtil;
    private ArrayList<MCQBaseMockTestBean> questions = new ArrayList<>();
    /**
     * Per question, the chosen option number "1".."5", or "" when unanswered.
     */
    private ArrayList<String> dataSelect = new ArrayList<>();
    /**
     * Per question: 0 unanswered, 1 correct, 2 wrong, and 3 for a question left unanswered in a
     * submitted attempt (set by buildResult).
     */
    private ArrayList<Integer> dataAns = new ArrayList<>();
    /**
     * Id of the stored unfinished attempt when one is resumed; it stays 0 for a fresh attempt and
     * is passed to saveAttempt either way.
     */
    private long resultId;
    /**
     * Seconds spent so far; restored from a resumed attempt so the clock carries on instead of
     * restarting.
     */
    private long elapsed;
    private int position;
    /**
     * isFinished blocks further answers and a second save once the attempt is submitted or put
     * aside.
     */
    private boolean isSolution, seeAnswer, isFinished;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvTimer;
    private RecyclerView rvQueCount;

    /**
     * Ticks once a second on the main looper; the first run happens as soon as it is posted.
     */
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            long limit = mockBean.getTestTime() * 60L;
            // With a 10-minute test the limit is 600, so after 75 ticks it shows 525 seconds as
            // "08:45"; with test time 0 it counts up and shows "01:15".
            long shown = limit > 0 ? limit - elapsed : elapsed;
            tvTimer.setText(String.format(Locale.US, "%02d:%02d", shown / 60, shown % 60));
            // Reaching the limit submits automatically, and no further tick is posted.
            if (limit > 0 && elapsed >= limit) {
                submit();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_play);
        property = (MCQTestProperty) getIntent().getSerializableExtra("test_property");
        // All three objects are used right away below, so a missing one ends the screen, and the
        // return keeps the rest of setup from running.
        if (property == null || property.getMockBean() == null || property.getCategoryProperty() == null) {
            MCQUtil.showErrorToastAndFinish(this, Logger.getClassPath(getClass(), "onCreate"), Logger.leak("testProperty"));
            return;
        }
        mockBean = property.getMockBean();
        catProperty = property.getCategoryProperty();
        isSolution = property.isSolution();
        // Either the mock bean or the category can turn on instant answers, which also lock each
        // question after its first pick.
        seeAnswer = mockBean.isSeeAnswer() || catProperty.isSeeAnswer();
        dbUtil = MCQDbUtil.getInstance(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        MCQUtil.setupToolBar(getSupportActionBar(), property.getTestTitle() != null ? property.getTestTitle() : mockBean.getTitle());
        tvTimer = findViewById(R.id.tv_timer);
        rvQueCount = findViewById(R.id.rv_que_count);
        rvQueCount.setLayoutManager(new GridLayoutManager(this, 5));
        // Each option view reports its 1-based number as a string, the same form as the question's
        // optionAns.
        for (int i = 0; i < OPTION_IDS.length; i++) {
            final String option = String.valueOf(i + 1);
            findViewById(OPTION_IDS[i]).setOnClickListener(v -> onOptionSelected(option));
        }
        // Stepping past either end is handled in showQuestion, which shows a toast and keeps the
        // current position.
        findViewById(R.id.bt_prev).setOnClickListener(v -> showQuestion(position - 1));
        findViewById(R.id.bt_next).setOnClickListener(v -> showQuestion(position + 1));
        findViewById(R.id.iv_bookmark).setOnClickListener(v -> {
            if (!questions.isEmpty()) {
                toggleBookmark(this, questions.get(position), property.getTestId(), catProperty);
            }
        });
        View btSubmit = findViewById(R.id.bt_submit);
        // Solution mode only shows stored answers, so there is nothing to submit.
        btSubmit.setVisibility(isSolution ? View.GONE : View.VISIBLE);
        btSubmit.setOnClickListener(v -> new AlertDialog.Builder(this).setMessage("Do you want to submit the test?")
                .setPositiveButton("Submit", (d, w) -> submit()).setNegativeButton("Cancel", null).show());
        loadQuestions();
    }

    /**
     * Solution mode replays the stored answers; otherwise an unfinished attempt is resumed, or a
     * new set is read from the database (a whole mock test, or 20 random practice questions).
     */
    private void loadQuestions() {
        final MCQDbHelper db = MCQSdk.getInstance().getDBObject(this);
        TaskRunner.getInstance().executeAsync(() -> {
            MCQResultDataBean data = property.getResultDataBean();
            // Outside solution mode the result data carried in the extra is ignored; only an
            // unfinished attempt stored for this test is resumed, and otherwise a new set is
            // drawn.
            if (!isSolution) {
                MCQTestProperty attempt = dbUtil.getAttempt(property.getTestId(), false);
                if (attempt != null && attempt.getResultDataBean() != null) {
                    resultId = attempt.getResultId();
                    data = attempt.getResultDataBean();
                } else {
                    data = null;
                }
            }
            if (data != null && data.getQuestionIds() != null && !data.getQuestionIds().isEmpty()) {
                dataSelect = data.getDataSelect();
                dataAns = data.getDataAns();
                // Solution mode hides the timer, so only a resumed attempt needs the stored time.
                elapsed = isSolution ? 0 : data.getTimeTaken();
                return db.getQuestionsByIds(data.getQuestionIds());
            }
            // The query text decides the mode: a mock-test query passes 0 as the count, any other
            // query passes PRACTICE_QUE_COUNT.
            boolean isMockTest = catProperty.getQuery().contains("mock_test_id");
            return db.getQuestions(catProperty.getQuery(), isMockTest ? 0 : PRACTICE_QUE_COUNT);
        }, list -> {
            // The load can finish after the user has left, so nothing is bound to a closing
            // screen.
            if (isFinishing()) {
                return;
            }
            if (list == null || list.isEmpty()) {
                MCQUtil.showToastCentre(this, "No Data");
                finish();
                return;
            }
            questions = list;
            // Pads both lists to the question count so every index used by showQuestion,
            // onOptionSelected and buildResult exists; a fresh attempt starts from empty lists and
            // gets all "" and 0.
            while (dataSelect.size() < questions.size()) {
                dataSelect.add("");
            }
            while (dataAns.size() < questions.size()) {
                dataAns.add(0);
            }
            // Clamps the start position to the last question, so a start of 25 with 20 questions
            // opens question 20 (index 19).
            showQuestion(Math.min(property.getStartPosition(), questions.size() - 1));
            if (isSolution) {
                tvTimer.setVisibility(View.GONE);
            } else {
                handler.post(timer);
            }
        });
    }

    private void showQuestion(int index) {
        if (index < 0 || index >= questions.size()) {
            MCQUtil.showToastCentre(this, index < 0 ? "This is the first question" : "This is the last question");
            return;
        }
        position = index;
        // In instant-answer mode a question reveals its answer only once it has been answered.
        boolean answered = !MCQUtil.isEmptyOrNull(dataSelect.get(index));
        bindQuestion(this, questions.get(index), dataSelect.get(index), isSolution || (seeAnswer && answered));
        ((TextView) findViewById(R.id.tv_que_count)).setText((index + 1) + "/" + questions.size());
        // The grid adapter is rebuilt on every move with the 1-based current number, so the
        // highlight and the answer states from dataAns stay current.
        rvQueCount.setAdapter(new MCQCountAdapter(this, true, questions, index + 1, questions.size(), this::showQuestion,
                dataAns, isSolution, false));
    }

    private void onOptionSelected(String option) {
        if (isSolution || isFinished || questions.isEmpty()) {
            return;
        }
        // With instant answers the first pick is final.
        if (seeAnswer && !MCQUtil.isEmptyOrNull(dataSelect.get(position))) {
            return;
        }
        dataSelect.set(position, option);
        // The code is fixed at pick time, so buildResult only counts codes and never compares
        // options again.
        dataAns.set(position, option.equals(questions.get(position).getOptionAns()) ? 1 : 2);
        // Rebinding the same question repaints the option colours for the new pick.
        showQuestion(position);
    }

    /**
     * Shows a question and its options; with reveal the right option is green, a wrong pick red
     * and the solution is shown.
     */
    static void bindQuestion(Activity activity, MCQBaseMockTestBean question, String selected, boolean reveal) {
        // Static, so any Activity whose layout has the same view ids can reuse this binding.
        loadHtml(activity.findViewById(R.id.wv_que), question.getOptionQuestion());
        String[] options = {question.getOptionA(), question.getOptionB(), question.getOptionC(), question.getOptionD(), question.getOptionE()};
        for (int i = 0; i < OPTION_IDS.length; i++) {
            TextView tvOption = activity.findViewById(OPTION_IDS[i]);
            String number = String.valueOf(i + 1);
            // Empty or null options are hidden, so a question with four options shows four rows.
            tvOption.setVisibility(MCQUtil.isEmptyOrNull(options[i]) ? View.GONE : View.VISIBLE);
            tvOption.setText(MCQUtil.fromHtml(options[i] == null ? "" : options[i]));
            int color = Color.TRANSPARENT;
            // The correct option's green takes priority; with answer "2" and pick "3" revealed,
            // option 2 is green and option 3 red, while before reveal option 3 is blue.
            if (reveal && number.equals(question.getOptionAns())) {
                color = Color.parseColor("#A5D6A7");
            } else if (number.equals(selected)) {
                color = reveal ? Color.parseColor("#EF9A9A") : Color.parseColor("#90CAF9");
            }
            tvOption.setBackgroundColor(color);
        }
        WebView wvSolution = activity.findViewById(R.id.wv_sol);
        // description is used whenever it is non-null, even if empty; only a null description
        // falls back to small_description.
        String solution = question.getDescription() != null ? question.getDescription() : question.getSmall_description();
        boolean showSolution = reveal && !MCQUtil.isEmptyOrNull(solution);
        wvSolution.setVisibility(showSolution ? View.VISIBLE : View.GONE);
        if (showSolution) {
            loadHtml(wvSolution, solution);
        }
    }

    private static void loadHtml(WebView webView, String html) {
        // The asset base URL lets relative paths in the question HTML resolve against the app's
        // assets; null HTML loads as an empty page.
        webView.loadDataWithBaseURL("file:///android_asset/", html == null ? "" : html, "text/html", "UTF-8", null);
    }

    /**
     * The task flips the stored bookmark; the callback receives the resulting state and updates
     * the icon and the toast to match.
     */
    static void toggleBookmark(Activity activity, MCQBaseMockTestBean question, int mockTestId, MCQCategoryProperty catProperty) {
        new TaskBookmarkUpdate(MCQSdk.getInstance().getDBObject(activity), question, mockTestId, catProperty.getCatId(),
                catProperty.getSubCatId(), new MCQResponseCallback<Boolean>() {
            @Override
            public void onCallback(Boolean isBookmarked) {
                ((ImageView) activity.findViewById(R.id.iv_bookmark)).setImageResource(isBookmarked ? R.drawable.ic_bookmark_fill : R.drawable.ic_bookmark_non_fill);
                MCQUtil.showToastCentre(activity, isBookmarked ? "Bookmarked" : "Bookmark removed");
            }

            @Override
            public void onResponseCallback(Boolean response, String message) {
            }
        }).execute();
    }

    private MCQTestProperty buildResult(boolean isFinal) {
        int correct = 0;
        int wrong = 0;
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            ids.add(questions.get(i).getId());
            // Only a final result turns unanswered 0 into 3; a saved-for-later attempt keeps 0 so
            // those questions still read as unanswered when resumed.
            if (isFinal && dataAns.get(i) == 0) {
                dataAns.set(i, 3);
            }
            // Code 3 counts as neither right nor wrong: final codes [1,2,0,1] become [1,2,3,1],
            // giving 2 correct and 1 wrong out of 4.
            if (dataAns.get(i) == 1) {
                correct++;
            } else if (dataAns.get(i) == 2) {
                wrong++;
            }
        }
        MCQResultDataBean data = new MCQResultDataBean();
        data.setQuestionIds(ids);
        // The same list objects the screen is editing are handed to the result bean.
        data.setDataSelect(dataSelect);
        data.setDataAns(dataAns);
        data.setTimeTaken(elapsed);
        return MCQUtil.getResultProperty(correct, questions.size(), wrong, property.getTestTitle(), resultId, false,
                property.isQuestionChoose(), true, mockBean, data, catProperty).setTestId(property.getTestId());
    }

    /**
     * Saves the finished attempt, marks the test attempted, raises the game level on a pass
     * (half the questions right) and opens the result.
     */
    private void submit() {
        // Both the timer and the dialog can call this, and the flag keeps a second call from
        // saving twice.
        if (isFinished || questions.isEmpty()) {
            return;
        }
        isFinished = true;
        handler.removeCallbacks(timer);
        final MCQTestProperty result = buildResult(true);
        // saveAttempt runs in the background; the returned id and the follow-up steps run in the
        // callback.
        TaskRunner.getInstance().executeAsync(() -> dbUtil.saveAttempt(resultId, result, true), id -> {
            result.setResultId(id);
            dbUtil.upDateMockDb(property.getTestId(), catProperty.getCatId(), "is_attempted");
            // The level rises only when questions were chosen and correct answers are at least
            // half: 10 of 20 passes (20 >= 20) but 9 of 20 does not.
            if (property.isQuestionChoose() && result.getCorrectAns() * 2 >= result.getNumberOfQue()) {
                MCQPreferences.setPlayLevel(this, mockBean.getId(), MCQPreferences.getPlayLevel(this, mockBean.getId()) + 1);
            }
            MCQSdk.getInstance().openResultActivity(this, result);
            finish();
        });
    }

    /**
     * Leaving before submitting keeps the attempt for resuming.
     */
    private void saveProgress() {
        if (isSolution || isFinished || questions.isEmpty()) {
            return;
        }
        // Marking finished stops any later submit and option pick on this screen.
        isFinished = true;
        handler.removeCallbacks(timer);
        final MCQTestProperty progress = buildResult(false);
        // Saved with isFinal false and nothing waits for the result, so leaving the screen is not
        // delayed.
        TaskRunner.getInstance().executeAsync(() -> dbUtil.saveAttempt(resultId, progress, false));
    }

    @Override
    public void onBackPressed() {
        // Progress must be saved before super finishes the activity.
        saveProgress();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes through the back path, so it also saves progress.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer never runs after the activity is gone.
        handler.removeCallbacks(timer);
        super.onDestroy();
    }
}
