/*
 * Reads its inputs through MCQBasePresenter accessors for the result property, mock bean, category
 * property, network and database helpers. It pushes ready strings and chart slices to the
 * activity, which must implement MCQResult.View. A local result is drawn at once from the
 * property's counts. A global one is fetched with fetchResult and drawn through the same
 * showResult path. totalTimeLong is shared by initializeUI, fetchGlobalResult, showResult and
 * syncResult, and syncResult sets it to 0 after sending.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.google.gson.JsonObject;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQResult;
import com.landelio.listeners.network.MCQNetworkCallback;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQUtil;
import com.landelio.util.piechart.PieHelper;
import com.login.LoginSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Works out the result screen's figures and charts, syncs the result for a logged-in user and
 * reopens the test or its solution.
 */
public class MCQResultPresenter extends MCQBasePresenter {

    private MCQResult.View view;
    /**
     * Time of the attempt, which formatTime reads as seconds; it comes from the result data or the
     * server's time_taken.
     */
    public long totalTimeLong;

    @Override
    public void init(Activity activity, Intent intent, String flag) {
        // The cast throws unless the activity implements MCQResult.View, and view is set before
        // super.init runs.
        view = (MCQResult.View) activity;
        super.init(activity, intent, flag);
    }

    @Override
    protected void initializeUI() {
        MCQTestProperty property = getResultProperty();
        MCQResultDataBean data = property.getResultDataBean();
        // With no result data bean the time shown is 0.
        totalTimeLong = data == null ? 0 : data.getTimeTaken();
        // A global result starts the shimmer and waits for the server; a local one is drawn now.
        if (property.isGlobalResult()) {
            view.onStartShimmerAnimation();
            fetchGlobalResult();
        } else {
            showResult(property.getNumberOfQue(), property.getCorrectAns(), property.getWrongAns());
        }
        // Per-question data goes to the view only when there is some.
        if (data != null && data.getDataAns() != null && !data.getDataAns().isEmpty()) {
            view.handleQueData(data.getDataAns());
        }
        if (property.isPlay()) {
            view.onPlayingMode();
        }
        if (property.isHideBottomButtons()) {
            view.onHideBottomButtons();
        }
    }

    /**
     * Example: total 10, correct 6, wrong 2, 2 marks a question and 0.5 negative give skip 2,
     * score 6*2-2*0.5 = 11 and accuracy 6*100/8 = 75 by integer division. Skip is clamped at 0 if
     * the counts exceed the total. A missing mock or non-positive marks counts 1 a question, and a
     * missing mock means no negative marking.
     */
    private void showResult(int total, int correct, int wrong) {
        MCQTestProperty property = getResultProperty();
        MCQMockHomeBean mock = getMockBean();
        int skip = Math.max(total - correct - wrong, 0);
        double questMarks = mock != null && mock.getQuestMarks() > 0 ? mock.getQuestMarks() : 1;
        double negative = mock != null ? mock.getNegativeMarking() : 0;
        double score = correct * questMarks - wrong * negative;
        int accuracy = correct + wrong > 0 ? correct * 100 / (correct + wrong) : 0;
        // The property's title wins over the mock's and is empty with neither; the rank shows "-"
        // until a ranking arrives.
        String title = property.getTestTitle() != null ? property.getTestTitle() : mock != null ? mock.getTitle() : "";
        view.setDataInViews(title, String.valueOf(correct), String.valueOf(wrong), String.valueOf(skip), format(score), "-");
        view.setTime(formatTime(totalTimeLong));

        ArrayList<PieHelper> brief = new ArrayList<>();
        // Slices are shares of all questions, 60, 20 and 20 in the example; with no questions the
        // brief chart stays empty.
        if (total > 0) {
            brief.add(new PieHelper(correct * 100f / total, "Correct", Color.parseColor("#4CAF50")));
            brief.add(new PieHelper(wrong * 100f / total, "Wrong", Color.parseColor("#F44336")));
            brief.add(new PieHelper(skip * 100f / total, "Skipped", Color.parseColor("#9E9E9E")));
        }
        view.setChartBrief(brief);

        ArrayList<PieHelper> accuracyChart = new ArrayList<>();
        // Accuracy counts attempted questions only; the grey slice fills up to 100.
        accuracyChart.add(new PieHelper(accuracy, "Accuracy", Color.parseColor("#4CAF50")));
        accuracyChart.add(new PieHelper(100 - accuracy, "", Color.parseColor("#E0E0E0")));
        view.setChartAccuracy(accuracyChart, accuracy + "%");

        // In the example maxScore is 20 and the score slice 55 percent. A negative score draws as
        // 0 percent while its label still reads e.g. "-1/20". Without test marks the list stays
        // empty and false goes in the first argument.
        double maxScore = total * questMarks;
        boolean hasMarks = mock != null && mock.getTestMarks() > 0;
        ArrayList<PieHelper> scoreChart = new ArrayList<>();
        if (hasMarks && maxScore > 0) {
            float percent = (float) (Math.max(score, 0) * 100 / maxScore);
            scoreChart.add(new PieHelper(percent, "Score", Color.parseColor("#2196F3")));
            scoreChart.add(new PieHelper(100 - percent, "", Color.parseColor("#E0E0E0")));
        }
        view.setChartScore(hasMarks, scoreChart, format(score) + "/" + format(maxScore));
    }

    private static String format(double value) {
        // Whole values lose the fraction, so 11.0 gives "11" and 10.5 gives "10.50"; Locale.US
        // keeps a dot as separator.
        return value == (long) value ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
    }

    private static String formatTime(long seconds) {
        // For example 3725 gives "01:02:05"; hours above 99 simply take more digits.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    private String getUserId() {
        // Null when LoginSdk has no instance; call then sends it as an empty string.
        return LoginSdk.getInstance() == null ? null : LoginSdk.getInstance().getUserId();
    }

    private String getHost() {
        // The category's host wins, falling back to MCQClassUtil.DEFAULT_HOST.
        return getCategoryProperty() != null && getCategoryProperty().getHost() != null ? getCategoryProperty().getHost() : MCQClassUtil.DEFAULT_HOST;
    }

    /**
     * The result of a test taken elsewhere comes from the server (performance screen).
     */
    private void fetchGlobalResult() {
        getNetworkUtil().fetchResult(getHost(), getUserId(), getResultProperty().getTestId(), new MCQNetworkCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject json) {
                // Missing counts read as 0, and the server's time replaces the local one before
                // showResult formats it.
                int total = getInt(json, "total_que");
                totalTimeLong = getInt(json, "time_taken");
                showResult(total, getInt(json, "correct_ans"), getInt(json, "wrong_ans"));
                // The shimmer is stopped here only when no rank came; with a rank the view gets
                // onHandleRanking instead.
                if (json.has("rank")) {
                    view.onHandleRanking(String.valueOf(getInt(json, "rank")), String.valueOf(getInt(json, "total")));
                } else {
                    view.onStopShimmerAnimation();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the shimmer stops and a centred "No Data" toast appears, while the
                // views keep what they showed before.
                view.onStopShimmerAnimation();
                MCQUtil.showToastCentre(getActivity(), "No Data");
            }
        });
    }

    private static int getInt(JsonObject json, String key) {
        // Absent keys and JSON null both give 0; a non-numeric value throws.
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsInt() : 0;
    }

    public void onResume() {
        // Waits until both the result property and the database helper exist. Resume availability
        // is checked on every resume, and the reform-effect list loads only when the SDK enables
        // it.
        if (getResultProperty() == null || getDbUtil() == null) {
            return;
        }
        int testId = getResultProperty().getTestId();
        getDbUtil().isResumeAvailable(testId, isResume -> view.isResumeAvailable(isResume));
        if (MCQSdk.getInstance().isEnableTestReformEffect()) {
            getDbUtil().getTestWisePerformanceList(testId, list -> view.setReformEffect(list));
        }
    }

    /**
     * Sends the attempt for the leaderboard and shows the rank the server gives it.
     */
    public void syncResult() {
        MCQTestProperty property = getResultProperty();
        // A global result is never sent back, since it was read from the server.
        if (property == null || property.isGlobalResult()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A null user id or photo is sent as an empty string by call; with no category both
        // category ids go as 0.
        params.put("user_id", getUserId());
        params.put("name", LoginSdk.getInstance().getUserName());
        params.put("photo_url", LoginSdk.getInstance().getUserImage());
        params.put("test_id", String.valueOf(property.getTestId()));
        params.put("cat_id", String.valueOf(getCategoryProperty() == null ? 0 : getCategoryProperty().getCatId()));
        params.put("sub_cat_id", String.valueOf(getCategoryProperty() == null ? 0 : getCategoryProperty().getSubCatId()));
        params.put("title", String.valueOf(property.getTestTitle()));
        params.put("correct_ans", String.valueOf(property.getCorrectAns()));
        params.put("wrong_ans", String.valueOf(property.getWrongAns()));
        params.put("total_que", String.valueOf(property.getNumberOfQue()));
        // Sends the time held before the reset at the end of this method.
        params.put("time_taken", String.valueOf(totalTimeLong));
        view.onStartShimmerAnimation();
        getNetworkUtil().syncResult(getHost(), params, new MCQNetworkCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject json) {
                // The local result is marked synced before the rank is shown; on failure it stays
                // unsynced and only the shimmer stops.
                getDbUtil().markSynced(property.getResultId(), property.getTestId());
                view.onHandleRanking(String.valueOf(getInt(json, "rank")), String.valueOf(getInt(json, "total")));
            }

            @Override
            public void onFailure(Exception e) {
                view.onStopShimmerAnimation();
            }
        });
        // Sent once per screen.
        totalTimeLong = 0;
    }

    /**
     * Opens the solution at the first question.
     */
    public void openSolution() {
        openSolution(0);
    }

    /**
     * Opens the test in solution mode with the result data, starting at the given question index.
     */
    public void openSolution(int position) {
        MCQTestProperty property = getResultProperty();
        MCQSdk.getInstance().openMockTest(getActivity(), MCQUtil.getTestProperty(property.getTestId(), property.getTestTitle(), true,
                getMockBean(), property.getResultDataBean(), getCategoryProperty()).setStartPosition(position));
    }

    /**
     * Reopens the test (the player resumes an unfinished attempt when there is one) and closes
     * the result.
     */
    public void openMCQ(boolean isSolution, boolean isReattempt) {
        // The result data goes along only for a solution view, and play mode is passed on as
        // question choosing.
        MCQTestProperty property = getResultProperty();
        MCQSdk.getInstance().openMockTest(getActivity(), MCQUtil.getTestProperty(property.getTestId(), property.getTestTitle(), isSolution,
                getMockBean(), isSolution ? property.getResultDataBean() : null, getCategoryProperty())
                .setQuestionChoose(property.isPlay()));
        getActivity().finish();
    }
}
