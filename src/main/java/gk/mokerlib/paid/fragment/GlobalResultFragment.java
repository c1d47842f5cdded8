/*
 * Shows a user's overall result for a paid mock test by fetching their saved result from the
 * server and scoring each section locally against the questions stored on the device. On creation
 * it reads the PaidResult argument and checks in the background whether the test is in the saved
 * resume list, so the host can show "Resume" or "Re-Attempt". It then makes sure the test is
 * downloaded before it requests the result. A reply with sections leads to computeResult, which
 * loads the stored test and builds per-section results, totals, time splits and pie charts into
 * shared fields, then binds them to the view when it completes. Failed or empty replies are
 * retried with a doubling delay up to a limit, and then a "No Data" toast is shown.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.config.util.Logger;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.Response;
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
import gk.mokerlib.paid.model.SectionResultBean;
import gk.mokerlib.paid.model.SectionTimeBean;
import gk.mokerlib.paid.model.ServerTestResultBean;
import gk.mokerlib.paid.model.TestResultBean;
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

/**
 * Serves as the click callback for both the section title list and the result adapter. Both paths
 * end in onCustomClick with a position into sectionResults, not into the test's category list.
 */
public class GlobalResultFragment extends BaseFragment implements PaidResultAdapter.OnCustomClick, View.OnClickListener, CategoryListAdapter.OnCustomClick {

    private Activity activity;
    private View view;
    private int colorGreen, colorRed, colorYellow;
    private PopupProgress popupProgress;
    private AlertDialog popupProgressDailog;
    private DbHelper dbHelper;
    /**
     * Holds the last answer found by isDownloaded(), which refreshes it from the database before
     * returning it.
     */
    private boolean isDownloaded;
    private int mockTestId;
    private boolean isGlobal;
    private BaseResultBean baseResultBean;
    private TestResultBean testResultBean;
    private PaidMockTest paidMockTest;
    /**
     * Mock ids that have a saved attempt in progress. fetchDataFromDB loads this list once and
     * reuses it on later checks while it is non-null.
     */
    private List<Integer> testResumeList;
    private Handler handler;
    private OnTestStatus mListener;
    private PaidResult paidResult;
    /**
     * Results of the sections that had answers, in test order. A position into this list is what
     * the UI passes back on clicks.
     */
    private ArrayList<PaidSectionResult> sectionResults;
    private ServerTestResultBean serverTestResultBean;
    private int sectionCount;
    private ArrayList<CategoryBean> sectionListTitles;
    /**
     * Holds, for each entry of sectionResults, the index of its category in paidResult's
     * categories. Sections skipped by computeSectionData leave gaps. For example, if section 1 of
     * sections 0..2 has no answers, sectionResults holds sections 0 and 2 and this list holds [0,
     * 2].
     */
    private final ArrayList<Integer> sectionIndexes = new ArrayList<>();
    /**
     * Number of delayed re-requests allowed after the first request. With retryTimeInterval
     * starting at 1000 ms and doubling each time, the waits are 1, 2, 4, 8 and 16 seconds.
     */
    private final static int COUNT_MAX_RETRY_ON_SERVER = 5;
    private long retryTimeInterval = 1000;
    private TimeDistributionBean timeDistributionBean;
    /**
     * Filled by computeSectionData with the net score as "net/total", then total marks, marks
     * gained and marks deducted.
     */
    private final String[] header = new String[4];
    /**
     * Running millisecond totals that parseSectionData sums across all scored sections.
     * initTimeDistributionData later turns them into text.
     */
    private double totalTimeTaken = 0;
    private double correctAnsTime = 0;
    private double wrongAnsTime = 0;
    private double skipAnsTIme = 0;
    /**
     * Retries made so far; it counts up across every failed reply for this fragment.
     */
    int retryCount = 0;

    /**
     * Makes sure the questions are stored locally before the result is fetched, because section
     * scoring compares answers with the stored questions. If the download fails, the popup is
     * closed and the flow stops with a toast.
     */
    private void checkUserResultWithMCQData() {
        if (isDownloaded()) {
            getUserResult();
        } else {
            SupportUtil.downloadMockTest(activity, mockTestId, new SupportUtil.DownloadMCQ() {
                @Override
                public void onResult(boolean paidMockTest, PaidMockTest test) {
                    if (paidMockTest) {
                        getUserResult();
                    } else {
                        SupportUtil.showToastCentre(activity, "Error, Please try later.");
                        hideDialog();
                    }
                }
            }, new Response.Progress() {
                @Override
                public void onStartProgressBar() {
                    // Opens the shared popup; getUserResult later reuses it and only changes its
                    // message.
                    showDialog("Downloading Test...");
                }

                @Override
                public void onStopProgressBar() {

                }
            });
        }
    }

    /**
     * Runs inside computeResult's TaskRunner task after paidMockTest is loaded. It resets the
     * result holders and seeds the base figures from the server's totals, then hands off to the
     * section scoring and time formatting.
     */
    private void computeResultData() {
        serverTestResultBean = new ServerTestResultBean();
        serverTestResultBean.setTestResultBean(testResultBean);
        sectionResults = new ArrayList<>(sectionCount);
        timeDistributionBean = new TimeDistributionBean();
        timeDistributionBean.setSectionTimeBeen(new ArrayList<>(sectionCount));
        initBaseData();
        // When the parsed result carries no categories, they are rebuilt from the server's section
        // beans in their order, so computeSectionData can pair category i with answer list i.
        if ((paidResult.getTestCats() == null || paidResult.getTestCats().size() == 0)) {
            List<PaidTestCat> list = new ArrayList<>(sectionCount);
            for (SectionResultBean resultBean : testResultBean.getSectionResultBeen()) {
                list.add(resultBean.getPaidTestCat());
            }
            paidResult.setTestCats(list);
        }
        if (paidResult != null) {
            computeSectionData();
            initTimeDistributionData();
        } else {
            SupportUtil.showToastCentre(activity, "Error , Please try later.");
            activity.finish();
        }
    }

    /**
     * Scores each section that has a category and a non-empty answer list at the same index, skips
     * the rest, and sums marks and counts over the scored ones. Example: sections worth 20 and 30
     * marks, where the user earns 14 and 10 with 1 and 1.5 deducted, give 24 gained, 2.5 deducted
     * and header[0] "21.50/50".
     */
    private void computeSectionData() {
        int count = paidResult.getSectionCount();
        sectionListTitles = new ArrayList<>(count);
        sectionIndexes.clear();
        float marksGot = 0;
        float totalWrongMarks = 0;
        float totalMarks = 0;
        int totalCorrect = 0;
        int totalWrong = 0;
        int totalQuest = 0;

        for (int i = 0; i < count; i++) {
            if (paidResult.getTestCats() != null && paidResult.getTestCats().size() > i && paidResult.getTestCats().get(i) != null && paidResult.getPaidMockTestResults() != null && paidResult.getPaidMockTestResults().size() > i && paidResult.getPaidMockTestResults().get(i) != null && paidResult.getPaidMockTestResults().get(i).size() > 0) {
                PaidTestCat cat = paidResult.getTestCats().get(i);
                // Questions are looked up in the stored test by category id, not by position.
                PaidSectionResult sectionResult = parseSectionData(cat, paidResult.getPaidMockTestResults().get(i), getPaidQuestionsList(cat.getId()));
                if (sectionResults != null) {
                    sectionResults.add(sectionResult);
                    sectionIndexes.add(i);
                }
                marksGot += sectionResult.getCorrectMarks();
                totalWrongMarks += sectionResult.getWrongMarks();
                totalCorrect += sectionResult.getCorrect();
                totalWrong += sectionResult.getWrong();
                totalMarks += cat.getTestMarkes();
                totalQuest += cat.getNoOfQuestions();
                CategoryBean categoryBean = new CategoryBean();
                categoryBean.setCategoryName(cat.getTitle());
                sectionListTitles.add(categoryBean);
            }
        }

        float netScore = marksGot - totalWrongMarks;
        header[0] = String.format(Locale.ENGLISH, "%.2f/%d", netScore, (int) totalMarks);
        header[1] = "" + totalMarks;
        header[2] = "" + marksGot;
        header[3] = "" + totalWrongMarks;
        // Replaces the bean seeded by initBaseData, so these locally computed totals are what the
        // view receives. The slots hold marks gained, correct, marks deducted, wrong, net score
        // and unattempted, in the same order initBaseData uses.
        baseResultBean = new BaseResultBean();
        baseResultBean.setStringList(new ArrayList<String>(6));
        baseResultBean.getStringList().add("" + marksGot);
        baseResultBean.getStringList().add("" + totalCorrect);
        baseResultBean.getStringList().add("" + totalWrongMarks);
        baseResultBean.getStringList().add("" + totalWrong);
        baseResultBean.getStringList().add(String.format(Locale.ENGLISH, "%.2f/%d", netScore, (int) totalMarks));
        // Unattempted is derived from the question counts: 25 questions with 10 correct and 4
        // wrong give 11.
        baseResultBean.getStringList().add("" + (totalQuest - totalWrong - totalCorrect));
        serverTestResultBean.setBaseResultBean(baseResultBean);
    }

    /**
     * Computes sections from the paidResult passed in the arguments, without loading the stored
     * test.
     */
    private void convertDataFormat() {
        // Unlike computeResultData, this seeds no server totals, so the base figures come only
        // from computeSectionData.
        serverTestResultBean = new ServerTestResultBean();
        sectionResults = new ArrayList<>(sectionCount);
        timeDistributionBean = new TimeDistributionBean();
        timeDistributionBean.setSectionTimeBeen(new ArrayList<>(sectionCount));
        computeSectionData();
        initTimeDistributionData();
    }

    /**
     * Downloads the test and, on success, repeats the click for the same position. On failure
     * nothing further happens.
     */
    private void downloadedMCQ(final int position) {
        SupportUtil.downloadMockTest(mockTestId, new SupportUtil.DownloadMCQ() {
            @Override
            public void onResult(boolean paidMockTest, PaidMockTest test) {
                if (paidMockTest) {
                    onCustomClick(position);
                }
            }
        }, activity);
    }

    /**
     * Copies the section results, numbers each with its position, and inserts one placeholder
     * entry with model id 1 right after the first section. Example: sections A, B, C give A,
     * placeholder, B, C. A null or empty list gives an empty list.
     */
    private List<PaidSectionResult> getChildWithAds() {

        final List<PaidSectionResult> paidSectionResults = new ArrayList<>();
        if (sectionResults != null) {
            int size = sectionResults.size();
            for (int i = 0; i < size; i++) {
                sectionResults.get(i).setPosition(i);
                paidSectionResults.add(sectionResults.get(i));
                if (i == 0) {
                    PaidSectionResult sectionResult1 = new PaidSectionResult();
                    sectionResult1.setModelId(1);
                    paidSectionResults.add(sectionResult1);
                }
            }
        }
        return paidSectionResults;
    }

    /**
     * Created lazily so that retries and onDestroy share one handler, which lets onDestroy clear
     * any queued retry.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Finds the stored test's category with the section's id, as the result lists hold only the
     * sections that were played. A missing category gives null, and the section is then scored
     * with zero answers.
     */
    private List<PaidQuestion> getPaidQuestionsList(int secId) {
        PaidTestCat cat = paidMockTest != null ? DbHelper.getCat(paidMockTest, secId) : null;
        return cat != null ? cat.getPaidQuestions() : null;
    }

    /**
     * The integer division happens before the float conversion, so the result is a whole
     * percentage: 1 of 3 gives 100 / 3 = 33, returned as 33.0. The question count must be above
     * zero. parseSectionData replaces a zero count with the answer count, and computeSectionData
     * passes only non-empty answer lists.
     */
    private float getPercentage(int attemptQuest, int queCount) {
        return (attemptQuest * 100) / queCount;
    }


    /**
     * Formats milliseconds as whole minutes and leftover seconds; for example, 125000 ms gives "2
     * min : 5 sec". Zero or negative input gives "0 min : 0 sec".
     */
    private String getTime(long totalTimeCount) {
        return totalTimeCount > 0 ? String.format(Locale.ENGLISH, "%d min : %d sec",
                TimeUnit.MILLISECONDS.toMinutes(totalTimeCount),
                TimeUnit.MILLISECONDS.toSeconds(totalTimeCount) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTimeCount))) : "0 min : 0 sec";
    }

    /**
     * Asks the server for this user's result on this paper, sending the app package, the mock id
     * and the user id. Every failure path goes to retryRequestOnServer: a failed call, an empty
     * body, bad JSON or a reply without sections. The request is sent only when the login details
     * are valid.
     */
    private void getUserResult() {
        showDialog("Fetching Result....");
        if (MockerPaidSdk.isValidLoginDetails()) {
            Map<String, String> body = new HashMap<>(3);
            body.put("application_id", activity.getPackageName());
            body.put("paper_id", "" + paidResult.getMockId());
            body.put("user_id", LoginSdk.getInstance().getUserId());
            MockerPaidSdk.getInstance(activity).getConfigManager().getData(0, "gk_paid", "get-result-by-user-and-paper-id-advnv2", body, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean success, String raw) {
                    if (success) {
                        if (!SupportUtil.isEmptyOrNull(raw)) {
                            try {
                                testResultBean = ConfigManager.getGson().fromJson(raw, TestResultBean.class);
                                // A reply counts as usable only if it lists at least one section,
                                // because showData sizes the section lists from it.
                                if (testResultBean != null && testResultBean.getSectionResultBeen() != null && testResultBean.getSectionResultBeen().size() > 0) {
                                    showData();
                                } else {
                                    retryRequestOnServer();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                retryRequestOnServer();
                            }
                        } else {
                            retryRequestOnServer();
                        }
                    } else {
                        retryRequestOnServer();
                    }
                }
            });
        }
    }

    /**
     * The server's raw data, when present, replaces the PaidResult taken from the arguments, so
     * scoring works on the server's copy. Any exception thrown here ends the flow with the no-data
     * toast.
     */
    private void handleRawData() {
        try {
            paidResult = ConfigManager.getGson().fromJson(testResultBean.getRawData(), PaidResult.class);
            computeResult();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showNoData();
        } catch (Exception e) {
            e.printStackTrace();
            showNoData();
        }
    }

    /**
     * Dismisses and drops the dialog but keeps popupProgress, so a later showDialog only updates
     * the message of that instance.
     */
    private void hideDialog() {
        try {
            if (popupProgressDailog != null) {
                popupProgressDailog.dismiss();
                popupProgressDailog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds the six-slot base list from the server's own totals and leaves the marks-gained and
     * marks-deducted slots empty. computeSectionData later replaces this bean with local totals.
     */
    private void initBaseData() {
        baseResultBean = new BaseResultBean();
        baseResultBean.setStringList(new ArrayList<String>(6));
        float marksGot = SupportUtil.stringToFloat(testResultBean.getTotalMarks());
        float totalMarks = SupportUtil.stringToFloat(testResultBean.getMaxValue());
        baseResultBean.getStringList().add("");
        baseResultBean.getStringList().add(testResultBean.getCorrectAnswer());
        baseResultBean.getStringList().add("");
        baseResultBean.getStringList().add(testResultBean.getWrongAnswer());
        baseResultBean.getStringList().add(String.format(Locale.ENGLISH, "%.2f/%d", marksGot, (int) totalMarks));
        baseResultBean.getStringList().add(testResultBean.getUnattemptQuestions());
        serverTestResultBean.setBaseResultBean(baseResultBean);
    }

    /**
     * Expects a "data" argument holding a PaidResult; its mock id drives every later lookup. The
     * colors are read here because parseSectionData paints every pie chart with them.
     */
    private void initDataFromArgs() {
        Bundle bundle = getArguments();
        paidResult = (PaidResult) bundle.getSerializable("data");
        mockTestId = paidResult.getMockId();
        isGlobal = bundle.getBoolean("type", true);
        colorGreen = SupportUtil.getColor(R.color.paid_mcq_green_mcq_paid, activity);
        colorRed = SupportUtil.getColor(R.color.wrong_red, activity);
        colorYellow = SupportUtil.getColor(R.color.paid_mcq_graph_yellow, activity);
        dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
        // Starts the resume check in the background. The status reaches the host only if onAttach
        // found an OnTestStatus, which it does before this runs.
        reAttemptCheck();
    }

    /**
     * Must run after computeSectionData has built sectionListTitles; computeResult makes sure of
     * this by calling it in its completion callback.
     */
    private void initDlgView() {
        RecyclerView rvSection = view.findViewById(R.id.rv_section);
        rvSection.setLayoutManager(new LinearLayoutManager(activity));
        CategoryListAdapter categoryListAdapter = new CategoryListAdapter(sectionListTitles, this, R.layout.paid_item_list_image_text);
        categoryListAdapter.setTextual(true);
        rvSection.setAdapter(categoryListAdapter);
    }

    /**
     * Converts the millisecond totals summed by parseSectionData, so it must run after
     * computeSectionData.
     */
    private void initTimeDistributionData() {
        timeDistributionBean.setTotalTime(getTime((long) totalTimeTaken));
        timeDistributionBean.setCorrectAnsTime(getTime((long) correctAnsTime));
        timeDistributionBean.setWrongAnsTime(getTime((long) wrongAnsTime));
        timeDistributionBean.setSkippedAnsTime(getTime((long) skipAnsTIme));
        serverTestResultBean.setTimeDistributionBean(timeDistributionBean);
    }

    /**
     * Asks the database whether the mock is stored, keeps the answer in isDownloaded and returns
     * that field.
     */
    private boolean isDownloaded() {
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                isDownloaded = dbHelper.isPaidMockDownloaded(mockTestId);
                return null;
            }
        });
        return isDownloaded;
    }

    /**
     * Scores a section by comparing each status with the right answer, without looking at question
     * types. Marks use the category's flat mark and negative mark per question. Example: 6 correct
     * at 2 marks and 2 wrong at 0.5 give "11.00/N", where N is the category's marks.
     */
    private PaidSectionResult parseSectionData(PaidTestCat cat, List<PaidMockTestResult> results) {

        if (cat.getNoOfQuestions() == 0) {
            cat.setNoOfQuestions(results.size());
        }
        int correct = 0;
        int wrong = 0;
        int unAttend = 0;

        double totalTime = 0;
        double correctAnsTime = 0;
        double wrongAnsTime = 0;

        for (PaidMockTestResult result : results) {
            totalTime += result.getTimeTaken();
            // Statuses below 20 are answers; anything else is a skip, and its time goes straight
            // into the shared skip total.
            if (result.getStatus() < 20) {
                if (result.getStatus() == result.getActualAns()) {
                    correct++;
                    correctAnsTime += result.getTimeTaken();
                } else {
                    wrong++;
                    wrongAnsTime += result.getTimeTaken();
                }
            } else {
                unAttend++;
                skipAnsTIme += result.getTimeTaken();
            }
        }

        // Adds the section's times to the fragment-wide totals that initTimeDistributionData
        // formats.
        totalTimeTaken = totalTimeTaken + totalTime;
        this.correctAnsTime = this.correctAnsTime + correctAnsTime;
        this.wrongAnsTime = this.wrongAnsTime + wrongAnsTime;

        double correctMarks = 0;
        if (correct > 0) {
            correctMarks = correct * cat.getQuestMarks();
        }
        double wrongMarks = 0;
        if (wrong > 0) {
            wrongMarks = wrong * cat.getNegetiveMarking();
        }

        PaidSectionResult sectionResult = new PaidSectionResult();
        sectionResult.setTitle(cat.getTitle());
        sectionResult.setCorrect(correct);
        sectionResult.setWrong(wrong);
        sectionResult.setUnattended(unAttend);
        sectionResult.setCorrectAnsTime(getTime((long) correctAnsTime));
        sectionResult.setWrongAnsTime(getTime((long) wrongAnsTime));
        double netDouble = correctMarks - wrongMarks;
        sectionResult.setScore(String.format(Locale.ENGLISH, "%.2f/%d", netDouble, cat.getTestMarkes()));
        String time = getTime((long) totalTime);
        sectionResult.setTime(time);
        timeDistributionBean.getSectionTimeBeen().add(new SectionTimeBean(time, cat.getTitle()));

        // Each pie slice is a share of the category's question count.
        float corrPer = getPercentage(correct, cat.getNoOfQuestions());
        float wrongPer = getPercentage(wrong, cat.getNoOfQuestions());
        float unAttPer = getPercentage(unAttend, cat.getNoOfQuestions());

        Logger.e("parseSectionData", "correct : " + corrPer);
        Logger.e("parseSectionData", "wrong : " + wrongPer);
        Logger.e("parseSectionData", "unAttended : " + unAttPer);

        List<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(corrPer, ""));
        pieEntries.add(new PieEntry(wrongPer, ""));
        pieEntries.add(new PieEntry(unAttPer, ""));
        PieDataSet pieDataSet = new PieDataSet(pieEntries, sectionResult.getTitle());
        // Slice colors follow entry order: correct in green, wrong in red, unattempted in yellow.
        pieDataSet.setColors(colorGreen, colorRed, colorYellow);
        sectionResult.setPieData(new PieData(pieDataSet));
        return sectionResult;
    }

    /**
     * Runs only when a database helper exists; the result comes back through the OnTestStatus
     * listener.
     */
    private void reAttemptCheck() {
        if (dbHelper != null) {
            fetchDataFromDB(mockTestId);
        }
    }

    /**
     * Each retry waits the current interval, then doubles it before asking again, giving waits of
     * 1000, 2000, 4000, 8000 and 16000 ms. Once the count reaches the limit, the no-data toast
     * ends the flow.
     */
    private void retryRequestOnServer() {
        if (retryCount < COUNT_MAX_RETRY_ON_SERVER) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryCount++;
                    retryTimeInterval = retryTimeInterval + retryTimeInterval;
                    getUserResult();
                }
            }, retryTimeInterval);
        } else {
            showNoData();
        }
    }

    /**
     * Hands the section results and the summary bean to the scroll handler bound to ll_main_view.
     * Its clicks go through onCustomItemClick to onCustomClick.
     */
    private void setDataInView() {
        PaidResultScrollHandler handler = new PaidResultScrollHandler(activity, sectionResults, serverTestResultBean, new PaidResultScrollHandler.OnCustomClick() {
            @Override
            public void onCustomClick(int position) {
                onCustomItemClick(position);
            }
        });
        handler.setFragment(this);
        handler.setGlobal(true);
        handler.setView(view.findViewById(R.id.ll_main_view));
        handler.init();
    }

    /**
     * Records how many sections the server reported, which sizes the lists in computeResultData.
     */
    private void showData() {
        sectionCount = testResultBean.getSectionResultBeen().size();
        if (!SupportUtil.isEmptyOrNull(testResultBean.getRawData())) {
            handleRawData();
        } else {
            computeResult();
        }
    }

    /**
     * Creates and shows the popup only on the first call; later calls only change its text, so one
     * popup carries the download, fetch and compute stages.
     */
    private void showDialog(String s) {
        if (popupProgress == null) {
            popupProgress = PopupProgress.newInstance(getContext(), s).setCancelable(true);
            try {
                popupProgressDailog = popupProgress.show(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            popupProgress.updateMessage(s);
        }
    }

    /**
     * Closes the progress popup so the screen is not left waiting, then tells the user.
     */
    private void showNoData() {
        hideDialog();
        SupportUtil.showToastCentre(activity, "No Data");
    }

    /**
     * Loads the stored test and builds all result data in a TaskRunner task, then binds the view
     * in the completion callback. This order means setDataInView and initDlgView see finished
     * lists.
     */
    public void computeResult() {
        showDialog("Computing Result....");
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // dbHelper is fetched again here when it is missing, as long as the fragment still
                // has its activity.
                if (dbHelper == null) {
                    if (activity != null) {
                        dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
                    }
                }

                if (dbHelper != null) {
                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // paidMockTest supplies the questions that getPaidQuestionsList
                            // matches by category id. If no test is found, that lookup returns
                            // null for every section.
                            paidMockTest = dbHelper.fetchPaidMock(paidResult.getMockId());
                            return null;
                        }
                    });
                }
                computeResultData();
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                hideDialog();
                setDataInView();
                initDlgView();
            }
        });
    }

    /**
     * Reports "Resume" when the mock id is in the saved resume list and "Re-Attempt" otherwise,
     * including when no list could be loaded.
     */
    public void fetchDataFromDB(final Integer mockTestId) {
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (testResumeList == null) {
                    dbHelper.callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            testResumeList = dbHelper.fetchPaidTestResume();
                            return null;
                        }
                    });
                }
                if (testResumeList != null && new HashSet<>(testResumeList).contains(mockTestId)) {
                    return true;
                } else {
                    return false;
                }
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host gets status updates only if it implements OnTestStatus; otherwise they are
        // dropped.
        if (context instanceof OnTestStatus) {
            mListener = (OnTestStatus) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_activity_paid_result, container, false);
        // The activity must be set before initDataFromArgs, which reads the colors and the
        // database through it.
        activity = getActivity();
        initDataFromArgs();
        checkUserResultWithMCQData();
        SupportUtil.initAds((RelativeLayout) view.findViewById(R.id.ll_ad), activity);
        return view;
    }

    /**
     * Opens the detail screen for the section at this position of sectionResults, mapping the
     * position through sectionIndexes to the category id. If the test is not stored yet, it is
     * downloaded first and the click is repeated. Out-of-range positions do nothing.
     */
    @Override
    public void onCustomClick(int position) {
        if (isDownloaded()) {
            if (position >= 0 && sectionResults != null && position < sectionResults.size()) {
                int index = sectionIndexes.get(position);
                if (paidResult.getTestCats() != null && paidResult.getTestCats().size() > index && paidResult.getTestCats().get(index) != null) {
                    Intent intent = new Intent(activity, PaidSectionResultActivity.class);
                    intent.putExtra("data", paidResult);
                    intent.putExtra("list", SupportUtil.getSectionResults(sectionResults));
                    intent.putExtra("position", position);
                    intent.putExtra("cat_id", paidResult.getTestCats().get(index).getId());
                    activity.startActivity(intent);
                }
            }
        } else {
            downloadedMCQ(position);
        }

    }

    @Override
    public void onCustomItemClick(int position) {
        onCustomClick(position);
    }

    /**
     * Drops pending retries so getUserResult is not called after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Opens the same mock for a new attempt and closes the current screen. Nothing happens when
     * the package title is missing.
     */
    public void onReAttemptClick() {
        if (paidResult != null) {

            int mockId = paidResult.getMockId();
            int packageId = paidResult.getPackageId();
            String title = paidResult.getPackageTitle();
            if (title != null) {
                SupportUtil.openMock(mockId, activity, title, packageId, true);
                if (getActivity() != null) getActivity().finish();
            }
        }
    }

    /**
     * Repeats the resume check; once the resume list has loaded, the cached list is reused.
     */
    @Override
    public void onRefreshFragment() {
        reAttemptCheck();
    }

    /**
     * Opens the first scored section, the one at position 0 of sectionResults.
     */
    public void onSolutionClick() {
        onCustomClick(0);
    }

    /**
     * Implemented by the host activity to show "Resume" or "Re-Attempt".
     */
    public interface OnTestStatus {
        void onTestStatusUpdate(String status);
    }
    /**
     * Scores a section per question type, pairing answer i with question i of the stored category.
     * Answers beyond the question list are ignored, and a null or empty question list leaves every
     * count at zero. A correct answer adds that question's own marks and a wrong one its own
     * negative marks. Example: 3 correct at 2 marks and 1 wrong at 0.66 give "5.34/N", where N is
     * the category's marks.
     */
    private PaidSectionResult parseSectionData(PaidTestCat cat, List<PaidMockTestResult> results, List<PaidQuestion> paidQuestions) {
        // A zero question count falls back to the number of answers, which computeSectionData
        // keeps above zero, so the percentages below never divide by zero.
        if (cat.getNoOfQuestions() == 0) {
            cat.setNoOfQuestions(results.size());
        }
        int correct = 0;
        int wrong = 0;
        int unAttend = 0;

        double totalTime = 0;
        double correctAnsTime = 0;
        double wrongAnsTime = 0;
        double deductMarks = 0;
        double acquiredMarks = 0;

        if (results != null && results.size() > 0) {
            if (paidQuestions != null && paidQuestions.size() > 0) {
                DecimalFormat format = new DecimalFormat();
                format.setMaximumFractionDigits(4);
                for (int i = 0; i < results.size(); i++) {
                    if (i < paidQuestions.size()) {
                        PaidMockTestResult result = results.get(i);
                        PaidQuestion paidQuestion = paidQuestions.get(i);
                        totalTime += result.getTimeTaken();
                        // a status of 20 or more marks a skipped question
                        if (result.getStatus() < 20) {
                            // Type 1 is a single choice. Statuses up to 5 are choices compared
                            // with the right option, while statuses 6 to 19 count as unattempted
                            // without adding skip time.
                            if (paidQuestion.getQuestType() == 1) {
                                if (result.getStatus() <= 5) {
                                    if (result.getStatus() != result.getActualAns()) {
                                        wrong++;
                                        wrongAnsTime += result.getTimeTaken();
                                        deductMarks += paidQuestion.getQuestNegitive();
                                    } else {
                                        correct++;
                                        acquiredMarks += paidQuestion.getQuestMarks();
                                        correctAnsTime += result.getTimeTaken();
                                    }
                                } else {
                                    unAttend++;
                                }
                            } else if (paidQuestion.getQuestType() == 3) {
                                // Type 3 compares the whole answer text, trimmed and ignoring
                                // case, so the choices must match the stored answer's order and
                                // form. A missing or blank answer on either side counts as
                                // unattempted, as does any exception here.
                                try {
                                    if (!TextUtils.isEmpty(result.getMulti_mcq_answer())
                                            && !TextUtils.isEmpty(result.getMulti_mcq_answer().trim())
                                            && !TextUtils.isEmpty(paidQuestion.getMultiMcqAnswer())
                                            && !TextUtils.isEmpty(paidQuestion.getMultiMcqAnswer().trim())
                                            && !TextUtils.isEmpty(result.getMulti_mcq_answer())
                                            && !TextUtils.isEmpty(result.getMulti_mcq_answer().trim())) {
                                        String actualAnswer = paidQuestion.getMultiMcqAnswer().trim();
                                        if (!result.getMulti_mcq_answer().trim().equalsIgnoreCase(actualAnswer)) {
                                            wrong++;
                                            wrongAnsTime += result.getTimeTaken();
                                            deductMarks += paidQuestion.getQuestNegitive();
                                        } else {
                                            correct++;
                                            acquiredMarks += paidQuestion.getQuestMarks();
                                            correctAnsTime += result.getTimeTaken();
                                        }
                                    } else {
                                        unAttend++;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    unAttend++;
                                }
                            } else {
                                // any other type is answered with a number, compared up to four decimals
                                try {
                                    if (!TextUtils.isEmpty(result.getSubjectiveAnswer()) && !TextUtils.isEmpty(result.getSubjectiveAnswer().trim())
                                            && !TextUtils.isEmpty(paidQuestion.getSubjectiveAnswerEng()) && !TextUtils.isEmpty(paidQuestion.getSubjectiveAnswerEng().trim())) {
                                        try {
                                            // Both numbers are parsed and formatted with at most
                                            // four decimals before being compared. So 2.5 and
                                            // 2.50000 both become "2.5", and 1.23456 matches
                                            // 1.2346.
                                            float actualFloatAnswer = Float.parseFloat(paidQuestion.getSubjectiveAnswerEng().trim());
                                            String actualFloatStringValue = format.format(actualFloatAnswer);
                                            float givenFloatAnswer = Float.parseFloat(result.getSubjectiveAnswer().trim());
                                            String givenFloatStringValue = format.format(givenFloatAnswer);
                                            if (givenFloatStringValue.equalsIgnoreCase(actualFloatStringValue)) {
                                                correct++;
                                                acquiredMarks += paidQuestion.getQuestMarks();
                                                correctAnsTime += result.getTimeTaken();
                                            } else {
                                                wrong++;
                                                wrongAnsTime += result.getTimeTaken();
                                                deductMarks += paidQuestion.getQuestNegitive();
                                            }
                                        } catch (NumberFormatException e) {
                                            // Text that is not a number counts as a wrong answer
                                            // and takes the negative marks.
                                            e.printStackTrace();
                                            wrong++;
                                            wrongAnsTime += result.getTimeTaken();
                                            deductMarks += paidQuestion.getQuestNegitive();
                                        }
                                    } else {
                                        unAttend++;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    unAttend++;
                                }
                            }
                        } else {
                            unAttend++;
                            skipAnsTIme += result.getTimeTaken();
                        }
                    }
                }
            }
        }

        // Only answers paired with a question add time here; these totals feed
        // initTimeDistributionData.
        totalTimeTaken = totalTimeTaken + totalTime;
        this.correctAnsTime = this.correctAnsTime + correctAnsTime;
        this.wrongAnsTime = this.wrongAnsTime + wrongAnsTime;

        PaidSectionResult sectionResult = new PaidSectionResult();
        sectionResult.setTitle(cat.getTitle());
        sectionResult.setCorrect(correct);
        sectionResult.setWrong(wrong);
        sectionResult.setUnattended(unAttend);
        sectionResult.setCorrectAnsTime(getTime((long) correctAnsTime));
        sectionResult.setWrongAnsTime(getTime((long) wrongAnsTime));
        // Unlike the two-argument version, this one stores the marks gained and deducted, which
        // computeSectionData sums into the header.
        sectionResult.setCorrectMarks(acquiredMarks);
        sectionResult.setWrongMarks(deductMarks);
        double netDouble = acquiredMarks - deductMarks;
        // Produces score text such as "10.50/20": the net marks to two decimals over the
        // category's marks.
        sectionResult.setScore(String.format(Locale.ENGLISH, "%.2f/%d", netDouble, cat.getTestMarkes()));
        String time = getTime((long) totalTime);
        sectionResult.setTime(time);
        // Adds this section's time label to the shared time breakdown, in the order the sections
        // are scored.
        timeDistributionBean.getSectionTimeBeen().add(new SectionTimeBean(time, cat.getTitle()));

        float corrPer = getPercentage(correct, cat.getNoOfQuestions());
        float wrongPer = getPercentage(wrong, cat.getNoOfQuestions());
        // Each slice is a whole percentage of the question count, so the three may sum below 100;
        // one of each in 3 questions gives 33, 33 and 33.
        float unAttPer = getPercentage(unAttend, cat.getNoOfQuestions());

        List<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(corrPer, ""));
        pieEntries.add(new PieEntry(wrongPer, ""));
        pieEntries.add(new PieEntry(unAttPer, ""));
        PieDataSet pieDataSet = new PieDataSet(pieEntries, sectionResult.getTitle());
        pieDataSet.setColors(colorGreen, colorRed, colorYellow);
        sectionResult.setPieData(new PieData(pieDataSet));
        return sectionResult;
    }
}
