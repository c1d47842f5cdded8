/*
 * Grades a finished paid mock test passed in as a serialized PaidResult, then shows the scores
 * and, for global results, uploads them. onCreateView reads the arguments, starts the resume check
 * and calls computeResult. On a background task, computeResult loads the stored test, then runs
 * computeSectionData, which calls parseSectionData once per played section. That is followed by
 * initTimeDistributionData. The completion callback fills the views and calls sendUserResult. The
 * time accumulators and the sectionIndexes map are instance state shared by these steps, so
 * paidMockTest and timeDistributionBean must exist before any section is parsed.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.util.AdsPreferences;
import com.config.config.ConfigManager;
import com.config.util.Logger;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.task.TaskRunner;
import com.helper.widget.PopupProgress;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.activity.PaidSectionResultActivity;
import gk.mokerlib.paid.adapter.CategoryListAdapter;
import gk.mokerlib.paid.adapter.PaidResultAdapter;
import gk.mokerlib.paid.adapter.PaidResultScrollHandler;
import gk.mokerlib.paid.bean.CategoryBean;
import gk.mokerlib.paid.model.BaseResultBean;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.PaidSectionResult;
import gk.mokerlib.paid.model.PaidTestCat;
import gk.mokerlib.paid.model.SectionTimeBean;
import gk.mokerlib.paid.model.ServerTestResultBean;
import gk.mokerlib.paid.model.TimeDistributionBean;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SupportUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class PaidResultFragment extends Fragment implements PaidResultAdapter.OnCustomClick, View.OnClickListener, CategoryListAdapter.OnCustomClick {

    /**
     * Set in onAttach only when the host implements the interface; when it is null,
     * fetchDataFromDB's status updates are dropped.
     */
    private GlobalResultFragment.OnTestStatus mListener;


    public interface OnTestStatus {
        void onTestStatusUpdate(String status);

    }


    private View view;
    private boolean isGlobal;
    private Activity activity;
    private RecyclerView recyclerView;
    private PaidResult paidResult;
    private int mockTestId;
    private ArrayList<PaidSectionResult> sectionResults;
    private PaidResultAdapter paidResultAdapter;
    private List<Integer> testResumeList;
    private ArrayList<CategoryBean> sectionListTitles;
    /**
     * For each entry of sectionResults, holds the index of that section in
     * paidResult.getTestCats(), because sections without results are left out of sectionResults.
     */
    private final ArrayList<Integer> sectionIndexes = new ArrayList<>();
    private AlertDialog popupProgress;
    private BaseResultBean baseResultBean;
    private int colorGreen;
    private int colorRed;
    private int colorYellow;


    private ServerTestResultBean serverTestResultBean;
    /**
     * Filled by computeSectionData with four entries: the score text "x.xx/N", the grand total,
     * the positive marks and the negative marks.
     */
    private String[] header = new String[4];
    private TimeDistributionBean timeDistributionBean;
    /**
     * Millisecond totals summed over every parsed section; parseSectionData adds to them and
     * initTimeDistributionData formats them.
     */
    private double totalTimeTaken = 0.0;
    private double correctAnsTime = 0.0;
    private double wrongAnsTime = 0.0;
    private double skipAnsTIme = 0.0;
    private DbHelper dbHelper;
    private PaidMockTest paidMockTest;

    public PaidResultFragment() {
    }

    /**
     * Keeps the host as the status listener only if it implements
     * GlobalResultFragment.OnTestStatus.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof GlobalResultFragment.OnTestStatus) {
            mListener = (GlobalResultFragment.OnTestStatus) context;
        }
    }

    /**
     * The view is inflated before computeResult because its completion callback looks up child
     * views in it. initDataFromArgs must run first, since computeResult reads paidResult and
     * dbHelper.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_activity_paid_result, container, false);
        activity = getActivity();
        initDataFromArgs();
        computeResult();
        SupportUtil.initAds((RelativeLayout) view.findViewById(R.id.ll_ad), activity);

        return view;
    }

    /**
     * Requires arguments holding a PaidResult under "data". A missing "type" flag defaults to
     * global, so the result is uploaded. The colours are resolved here, before any section's pie
     * data is built.
     */
    private void initDataFromArgs() {
        paidResult = (PaidResult) getArguments().getSerializable("data");
        mockTestId = paidResult.getMockId();
        isGlobal = getArguments().getBoolean("type", true);
        colorGreen = SupportUtil.getColor(R.color.paid_mcq_green_mcq_paid, activity);
        colorRed = SupportUtil.getColor(R.color.wrong_red, activity);
        colorYellow = SupportUtil.getColor(R.color.paid_mcq_graph_yellow, activity);
        dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
        reAttemptCheck();

    }

    /**
     * Both lists are created before computeSectionData, because parseSectionData appends each
     * section's time to timeDistributionBean. initTimeDistributionData runs last, when the time
     * accumulators hold the totals for all sections.
     */
    private void computeResultData() {
        serverTestResultBean = new ServerTestResultBean();
        sectionResults = new ArrayList<>(paidResult.getSectionCount());
        timeDistributionBean = new TimeDistributionBean();
        timeDistributionBean.setSectionTimeBeen(new ArrayList<>(paidResult.getSectionCount()));
        computeSectionData();
        initTimeDistributionData();

    }

    /**
     * Sums marks, counts and the maximum score over the played sections only, and builds the
     * matching list of section titles.
     */
    private void computeSectionData() {
        int sections = paidResult.getSectionCount();
        sectionListTitles = new ArrayList<>(sections);
        sectionIndexes.clear();
        PaidTestCat testCat;
        float marks = 0.0f;
        float negitive = 0.0f;
        float grandScore = 0.0f;
        int correct = 0, wrong = 0, questCount = 0;
        for (int i = 0; i < sections; i++) {
            // A section is counted only when both a category and a non-empty result list exist at
            // index i; otherwise it is skipped without a title, index or score.
            if (paidResult.getTestCats() != null && paidResult.getTestCats().size() > i && paidResult.getTestCats().get(i) != null &&
                    paidResult.getPaidMockTestResults() != null && paidResult.getPaidMockTestResults().size() > i && paidResult.getPaidMockTestResults().get(i) != null && paidResult.getPaidMockTestResults().get(i).size() > 0) {
                testCat = paidResult.getTestCats().get(i);
                PaidSectionResult sectionResult = parseSectionData(testCat, paidResult.getPaidMockTestResults().get(i), getPaidQuestionsList(testCat.getId()));
                sectionResults.add(sectionResult);
                sectionIndexes.add(i);
                // Positive and negative marks are kept apart; the net score is taken after the
                // loop.
                marks = (float) (marks + sectionResult.getCorrectMarks());
                negitive = (float) (negitive + sectionResult.getWrongMarks());
                correct = correct + sectionResult.getCorrect();
                wrong = wrong + sectionResult.getWrong();
                grandScore = grandScore + testCat.getTestMarkes();
                questCount = questCount + testCat.getNoOfQuestions();
                CategoryBean categoryBean = new CategoryBean();
                categoryBean.setCategoryName(testCat.getTitle());
                sectionListTitles.add(categoryBean);

            }
        }

        // Example: marks 42.0, negitive 3.5 and grandScore 60 give totalScore 38.5 and header[0]
        // "38.50/60".
        float totalScore = marks - negitive;

        header[0] = String.format(Locale.ENGLISH, "%.2f/%d", totalScore, (int) grandScore);
        header[1] = grandScore + "";
        header[2] = marks + "";
        header[3] = negitive + "";


        baseResultBean = new BaseResultBean();
        baseResultBean.setStringList(new ArrayList<>(6));
        baseResultBean.getStringList().add(marks + "");
        baseResultBean.getStringList().add(correct + "");
        baseResultBean.getStringList().add(negitive + "");
        baseResultBean.getStringList().add(wrong + "");
        baseResultBean.getStringList().add(String.format(Locale.ENGLISH, "%.2f/%d", totalScore, (int) grandScore));
        // Questions neither correct nor wrong: for example, 50 questions with 30 correct and 12
        // wrong give "8". The six entries are in the order marks, correct, negative, wrong, score,
        // skipped.
        baseResultBean.getStringList().add((questCount - wrong - correct) + "");
        serverTestResultBean.setBaseResultBean(baseResultBean);

    }

    /**
     * Each total is truncated to whole milliseconds and then formatted by getTime.
     */
    private void initTimeDistributionData() {
        timeDistributionBean.setTotalTime(getTime((long) totalTimeTaken));
        timeDistributionBean.setCorrectAnsTime(getTime((long) correctAnsTime));
        timeDistributionBean.setWrongAnsTime(getTime((long) wrongAnsTime));
        timeDistributionBean.setSkippedAnsTime(getTime((long) skipAnsTIme));
        serverTestResultBean.setTimeDistributionBean(timeDistributionBean);
    }

    /**
     * Grades one section by pairing result i with question i, so both lists must be in the same
     * order. Returns counts, marks, formatted times, a score string and a three-slice pie chart,
     * and adds the section's times to the fragment-wide totals.
     */
    private PaidSectionResult parseSectionData(PaidTestCat testCat, List<PaidMockTestResult> paidMockTestResults, List<PaidQuestion> paidQuestions) {
        PaidSectionResult sectionResult = new PaidSectionResult();
        sectionResult.setTitle(testCat.getTitle());
        int correct = 0, wrong = 0, unAttempt = 0;
        double time = 0.0;
        double correctTime = 0.0;
        double wrongAnsTime = 0.0;
        double correctMarks = 0.0;
        double wrongMarks = 0.0;
        // numeric subjective answers are compared after rounding to four decimal places
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(4);

        // If either list is null or empty, the loop is skipped and the section reports zero
        // counts, zero marks and "0 min : 0 sec".
        if (paidMockTestResults != null && paidMockTestResults.size() > 0 && paidQuestions != null && paidQuestions.size() > 0) {
            for (int i = 0; i < paidMockTestResults.size(); i++) {
                PaidMockTestResult paidMockTestResult = paidMockTestResults.get(i);
                PaidQuestion paidQuestion = paidQuestions.get(i);
                time += paidMockTestResult.getTimeTaken();
                // A status of 20 or above counts as unattempted and its time goes to the skipped
                // total. Below 20, the question type picks the grading rule.
                if (paidMockTestResult.getStatus() < 20) {
                    if (paidQuestion.getQuestType() == 1) {
                        // For single-choice questions, a status under 7 is the chosen option and
                        // is compared with the correct one. A status from 7 to 19 counts as
                        // unattempted, and its time goes only to the section total.
                        if (paidMockTestResult.getStatus() < 7) {
                            if (paidMockTestResult.getStatus() == paidMockTestResult.getActualAns()) {
                                correct++;
                                correctMarks = correctMarks + paidQuestion.getQuestMarks();
                                correctTime += paidMockTestResult.getTimeTaken();
                            } else {
                                wrong++;
                                wrongAnsTime += paidMockTestResult.getTimeTaken();
                                wrongMarks = wrongMarks + paidQuestion.getQuestNegitive();

                            }
                        } else {
                            unAttempt++;
                        }
                    } else if (paidQuestion.getQuestType() == 3) {
                        try {
                            // Multi-choice answers are compared as trimmed strings, ignoring case.
                            // A blank answer from either side, or any exception, counts as
                            // unattempted.
                            if (!TextUtils.isEmpty(paidMockTestResult.getMulti_mcq_answer()) && !TextUtils.isEmpty(paidMockTestResult.getMulti_mcq_answer().trim())) {
                                if (!TextUtils.isEmpty(paidQuestion.getMultiMcqAnswer()) && !TextUtils.isEmpty(paidQuestion.getMultiMcqAnswer().trim())) {
                                    if (!TextUtils.isEmpty(paidMockTestResult.getMulti_mcq_answer()) && !TextUtils.isEmpty(paidMockTestResult.getMulti_mcq_answer().trim())) {
                                        String temp1 = paidQuestion.getMultiMcqAnswer().trim();
                                        String temp2 = paidMockTestResult.getMulti_mcq_answer().trim();
                                        if (temp2.equalsIgnoreCase(temp1)) {
                                            correct++;
                                            correctMarks = correctMarks + paidQuestion.getQuestMarks();
                                            correctTime += paidMockTestResult.getTimeTaken();
                                        } else {
                                            wrong++;
                                            wrongAnsTime += paidMockTestResult.getTimeTaken();
                                            wrongMarks = wrongMarks + paidQuestion.getQuestNegitive();
                                        }
                                    }
                                } else {
                                    unAttempt++;
                                }
                            } else {
                                unAttempt++;
                            }
                        } catch (Exception e) {
                            unAttempt++;
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (!TextUtils.isEmpty(paidMockTestResult.getSubjectiveAnswer()) && !TextUtils.isEmpty(paidMockTestResult.getSubjectiveAnswer().trim())) {
                                if (!TextUtils.isEmpty(paidQuestion.getSubjectiveAnswerEng()) && !TextUtils.isEmpty(paidQuestion.getSubjectiveAnswerEng().trim())) {

                                    // Both answers are parsed as floats and formatted with at most
                                    // four decimal places, so "2.50" and "2.5" both become "2.5"
                                    // and match.
                                    try{
                                        float subjectiveAns1 = Float.parseFloat(paidQuestion.getSubjectiveAnswerEng().trim());
                                        float subjectiveAns2 = Float.parseFloat(paidMockTestResult.getSubjectiveAnswer().trim());
                                        String temp1 = decimalFormat.format(subjectiveAns1);
                                        String temp2=decimalFormat.format(subjectiveAns2);

                                        if (temp2.equalsIgnoreCase(temp1)) {
                                            correct++;
                                            correctMarks = correctMarks + paidQuestion.getQuestMarks();
                                            correctTime += paidMockTestResult.getTimeTaken();
                                        } else {
                                            wrong++;
                                            wrongAnsTime += paidMockTestResult.getTimeTaken();
                                            wrongMarks = wrongMarks + paidQuestion.getQuestNegitive();
                                        }
                                    }catch (NumberFormatException ne){
                                        ne.printStackTrace();
                                        wrong++;
                                        wrongAnsTime += paidMockTestResult.getTimeTaken();
                                        wrongMarks = wrongMarks + paidQuestion.getQuestNegitive();

                                    }

                                } else {
                                    unAttempt++;
                                }
                            } else {
                                unAttempt++;
                            }
                        } catch (Exception e) {
                            unAttempt++;
                            e.printStackTrace();
                        }
                    }
                } else {
                    unAttempt++;
                    skipAnsTIme += paidMockTestResult.getTimeTaken();

                }
            }
        }
        // The local wrongAnsTime shadows the field, so the field must be named with this. Skipped
        // time was already added to the field inside the loop.
        totalTimeTaken += time;
        this.correctAnsTime += correctTime;
        this.wrongAnsTime += wrongAnsTime;
        sectionResult.setCorrect(correct);
        sectionResult.setWrong(wrong);
        sectionResult.setUnattended(unAttempt);
        sectionResult.setCorrectAnsTime(getTime((long) correctTime));
        sectionResult.setWrongAnsTime(getTime((long) wrongAnsTime));
        sectionResult.setCorrectMarks(correctMarks);
        sectionResult.setWrongMarks(wrongMarks);

        // Example: 12 correct marks, 1.5 negative marks and a section worth 20 give "10.50/20".
        sectionResult.setScore(String.format(Locale.ENGLISH, "%.2f/%d", (correctMarks - wrongMarks), (int) testCat.getTestMarkes()));
        String timeTaken = getTime((long) time);
        sectionResult.setTime(timeTaken);
        timeDistributionBean.getSectionTimeBeen().add(new SectionTimeBean(timeTaken, testCat.getTitle()));

        // Each share is measured against the category's stated question count, not the number of
        // results graded.
        float perCorrect = getPercentage(correct, testCat.getNoOfQuestions());
        float perWrong = getPercentage(wrong, testCat.getNoOfQuestions());
        float perUnattempt = getPercentage(unAttempt, testCat.getNoOfQuestions());
        Logger.e("parseSectionData", "correct : " + perCorrect);
        Logger.e("parseSectionData", "wrong : " + perWrong);
        Logger.e("parseSectionData", "unAttended : " + perUnattempt);
        List<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(perCorrect, ""));
        pieEntries.add(new PieEntry(perWrong, ""));
        pieEntries.add(new PieEntry(perUnattempt, ""));

        PieDataSet dataSet = new PieDataSet(pieEntries, sectionResult.getTitle());
        // The colour order matches the entry order: correct, wrong, unattempted.
        dataSet.setColors(colorGreen, colorRed, colorYellow);
        PieData data = new PieData(dataSet);

        sectionResult.setPieData(data);

        return sectionResult;
    }

    /**
     * Formats milliseconds as whole minutes and leftover seconds. For example, 125000 gives "2 min
     * : 5 sec" and 3700000 gives "61 min : 40 sec". Zero or negative input gives "0 min : 0 sec".
     */
    private String getTime(long timeTaken) {
        String time = "";
        if (timeTaken > 0) {
            time = String.format(Locale.ENGLISH, "%d min : %d sec", TimeUnit.MILLISECONDS.toMinutes(timeTaken), TimeUnit.MILLISECONDS.toSeconds(timeTaken) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTaken)));
        } else {
            time = "0 min : 0 sec";

        }
        return time;
    }

    /**
     * Finds the stored test's category with the section's id, as the result lists hold only the
     * sections that were played. A missing category gives null, and the section is then graded
     * with no questions and gets zero counts.
     */
    private List<PaidQuestion> getPaidQuestionsList(int secId) {
        PaidTestCat cat = paidMockTest != null ? DbHelper.getCat(paidMockTest, secId) : null;
        return cat != null ? cat.getPaidQuestions() : null;
    }

    /**
     * Returns 0 when either count is not positive. The division is integer, so 1 of 3 gives 33.0,
     * not 33.33, and three slices of 1 of 3 sum to 99.
     */
    private float getPercentage(int given, int total) {
        float per = 0.0f;
        if (total > 0 && given > 0) {
            per = (given * 100) / total;
        }
        return per;
    }

    private void setDataInView() {
        PaidResultScrollHandler resultScrollHandler = new PaidResultScrollHandler(activity, sectionResults, serverTestResultBean, new PaidResultScrollHandler.OnCustomClick() {
            @Override
            public void onCustomClick(int pos) {
                onCustomItemClick(pos);
            }
        });

        resultScrollHandler.setFragment(this);
        resultScrollHandler.setGlobal(false);
        resultScrollHandler.setView(view.findViewById(R.id.ll_main_view));
        resultScrollHandler.init();
    }

    /**
     * Builds the list adapter over the ad-interleaved list. The recyclerView field is assigned
     * only here, and sendUserResult swaps its adapter only when it is non-null.
     */
    private void setDataInView1() {
        paidResultAdapter = new PaidResultAdapter(activity, getChildWithAds(), serverTestResultBean, this);
        recyclerView = view.findViewById(R.id.rv_sec);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(paidResultAdapter);

    }

    /**
     * Copies the sections and inserts one placeholder with modelId 1 after the first section when
     * ads are enabled. Each real section keeps its index in sectionResults: with three sections
     * and ads on, the list is [s0, ad, s1, s2] and s1 keeps position 1.
     */
    private List<PaidSectionResult> getChildWithAds() {
        List<PaidSectionResult> sectionResultList = new ArrayList<>();
        int totSec = sectionResults.size();

        for (int i = 0; i < totSec; i++) {
            sectionResults.get(i).setPosition(i);
            sectionResultList.add(sectionResults.get(i));
            if (i == 0 && activity != null && AdsPreferences.isAdsEnabled(activity)) {
                PaidSectionResult sectionResult = new PaidSectionResult();
                sectionResult.setModelId(1);
                sectionResultList.add(sectionResult);
            }

        }

        return sectionResultList;

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Opens the detailed result of the first played section.
     */
    public void onSolutionClick() {
        onCustomClick(0);

    }

    /**
     * Reopens the same mock for another attempt. Nothing happens when paidResult or its package
     * title is null.
     */
    public void onReAttemptClick() {
        if (paidResult != null) {
            int mockId = paidResult.getMockId();
            int packageId = paidResult.getPackageId();
            String packageName = paidResult.getPackageTitle();
            if (packageName != null)
                SupportUtil.openMock(mockId, activity, packageName, packageId, true);
        }

    }

    /**
     * Out-of-range positions are ignored. The intent carries the whole result, the section
     * results, the chosen position and the category id.
     */
    @Override
    public void onCustomClick(int pos) {
        // pos is an index into sectionResults; it is mapped to the section's index in getTestCats()
        // before the category id is read.
        if (pos >= 0 && pos < sectionResults.size()) {
            Intent intent = new Intent(activity, PaidSectionResultActivity.class);
            intent.putExtra("data", paidResult);
            intent.putExtra("list", SupportUtil.getSectionResults(sectionResults));
            intent.putExtra("position", pos);
            // Example: if section 1 had no results, sectionIndexes is [0, 2], so pos 1 reads the
            // id of testCats index 2.
            intent.putExtra("cat_id", paidResult.getTestCats().get(sectionIndexes.get(pos)).getId());
            activity.startActivity(intent);
        }
    }


    /**
     * Shows a non-cancellable progress dialog, then grades on a background task and fills the
     * views when the task completes.
     */
    public void computeResult() {
        showDialog("Computing Result....");

        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Gets the database object again if it was not available when the arguments were
                // read.
                if (dbHelper == null && activity != null)
                    dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();

                if (dbHelper != null)
                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // The fetch is requested before computeResultData, which reads
                            // paidMockTest through getPaidQuestionsList. If no database object is
                            // available, paidMockTest stays null and every section gets zero
                            // counts.
                            paidMockTest = dbHelper.fetchPaidMock(paidResult.getMockId());
                            return null;
                        }
                    });

                computeResultData();
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // The views are filled only after grading, because they read sectionResults,
                // sectionListTitles and serverTestResultBean. Uploading comes last, so it sends
                // the graded result.
                setDataInView();
                initDlgView();
                hideDialog();
                sendUserResult();

            }
        });

    }

    /**
     * Clicks from the list adapters are routed to the same section handler.
     */
    @Override
    public void onCustomItemClick(int pos) {
        onCustomClick(pos);

    }


    /**
     * If the dialog cannot be created, the exception is printed and the old dialog reference is
     * kept, so hideDialog does nothing when it is null.
     */
    private void showDialog(String msg) {
        try {
            popupProgress = PopupProgress.newInstance(getContext(), msg).setCancelable(false).show(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void hideDialog() {
        if (popupProgress != null) {
            popupProgress.dismiss();
        }
    }

    /**
     * Checks in the background whether the mock id is in the stored resume list, then reports
     * "Resume" or "Re-Attempt" to the listener. Requires dbHelper to be non-null.
     */
    public void fetchDataFromDB(Integer mocktestid) {
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                // The resume list is read from the database only once and then reused on later
                // calls.
                if (testResumeList == null)
                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            testResumeList = dbHelper.fetchPaidTestResume();
                            return null;
                        }
                    });
                if (testResumeList != null)
                    return new HashSet<>(testResumeList).contains(mocktestid);
                else
                    return false;
            }
        }, new TaskRunner.Callback<Boolean>() {
            @Override
            public void onComplete(Boolean result) {
                if (mListener != null) {
                    if (result) {
                        mListener.onTestStatusUpdate("Resume");
                    } else {
                        mListener.onTestStatusUpdate("Re-Attempt");
                    }
                }
            }
        });

    }

    /**
     * Runs only for global results with valid login details. It posts the result JSON with the app
     * package name, a practice flag of "1" and the user id.
     */
    private void sendUserResult() {
        if (isGlobal) {
            if (MockerPaidSdk.isValidLoginDetails()) {
                String json = createJSON();
                Map<String, String> map = new HashMap<>(3);
                map.put("application_id", activity.getPackageName());
                map.put("data", json);
                map.put("is_practice_test", "1");
                map.put("user_id", LoginSdk.getInstance().getUserId());
                MockerPaidSdk.getInstance(activity).getConfigManager().getData(2, "gk_paid", "save-user-test-result", map, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean status, String data) {
                        hideDialog();
                        // A failed call, an empty reply, a reply without a test result, or
                        // malformed JSON leaves the current bean in place, and the result is not
                        // marked synced.
                        if (status && !SupportUtil.isEmptyOrNull(data)) {
                            try {
                                ServerTestResultBean serTestResBean = ConfigManager.getGson().fromJson(data, ServerTestResultBean.class);
                                if (serTestResBean != null && serTestResBean.getTestResultBean() != null) {
                                    // The server's bean replaces the local one, but the time
                                    // distribution and base result are computed locally, so they
                                    // are copied back in.
                                    serverTestResultBean = serTestResBean;
                                    serverTestResultBean.setTimeDistributionBean(timeDistributionBean);
                                    serverTestResultBean.setBaseResultBean(baseResultBean);

                                    // This adapter gets sectionResults directly, so it shows no ad
                                    // placeholder.
                                    paidResultAdapter = new PaidResultAdapter(activity, sectionResults, serverTestResultBean, PaidResultFragment.this);
                                    paidResultAdapter.setGlobal(true);
                                    if (recyclerView != null) {
                                        recyclerView.setAdapter(paidResultAdapter);
                                    }
                                    // The stored result is marked synced only after the server
                                    // returns a usable result.
                                    syncResult();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
            }

        }

    }

    /**
     * Fills the section title list. Its entries were added in the same order as sectionResults, so
     * a clicked position maps to the same section.
     */
    private void initDlgView() {
        RecyclerView recyclerView = view.findViewById(R.id.rv_section);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        CategoryListAdapter adapter = new CategoryListAdapter(sectionListTitles, this, R.layout.paid_item_list_image_text);
        adapter.setTextual(true);

        recyclerView.setAdapter(adapter);


    }

    /**
     * Serializes a clone of the result for upload. Returns null if cloning is not supported.
     */
    private String createJSON() {
        Gson gson = new Gson();
        String json = null;
        try {
            PaidResult paidResultCopy = paidResult.getClone();

            // Questions are removed from each category of the clone so they are left out of the
            // uploaded JSON.
            for (int i=0;i<paidResultCopy.getTestCats().size();i++){
                PaidTestCat paidTestCat=paidResultCopy.getTestCats().get(i);
                paidTestCat.setPaidQuestions(null);
            }


            json = gson.toJson(paidResultCopy);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Marks the stored result with this result's id as synced, using a fresh database object from
     * the SDK.
     */
    private void syncResult() {
        final DbHelper dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.resultIsSynced(paidResult.getId());
                return null;
            }
        });
    }

    /**
     * The resume check starts only when a database object was available while the arguments were
     * read.
     */
    private void reAttemptCheck() {
        if (dbHelper != null) {
            fetchDataFromDB(mockTestId);

        }


    }

}
