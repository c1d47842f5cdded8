/*
 * Lists what the result screen lets its presenter set: figures as ready-made strings, pie slices
 * for the brief, accuracy and score charts, time, ranking, per-question data, resume state and
 * shimmer.
 */
package com.landelio.listeners;

import com.landelio.bean.MCQTestEntity;
import com.landelio.util.piechart.PieHelper;

import java.util.ArrayList;
import java.util.List;

public interface MCQResult {

    interface View {
        void onHandleRanking(String rank, String total);

        void onHideBottomButtons();

        void onPlayingMode();

        void handleQueData(ArrayList<Integer> correctQue);

        void isResumeAvailable(boolean isResume);

        void onStartShimmerAnimation();

        void onStopShimmerAnimation();

        void setChartAccuracy(ArrayList<PieHelper> chartAccuracy, String accuracy);

        void setChartBrief(ArrayList<PieHelper> chartBrief);

        /**
         * MCQResultPresenter puts whether the test has marks in the first argument, and passes an
         * empty list when no score chart applies.
         */
        void setChartScore(boolean isServerSideScoring, ArrayList<PieHelper> chartScore, String score);

        void setDataInViews(String title, String correct, String wrong, String skip, String score, String rank);

        void setReformEffect(List<MCQTestEntity> list);

        void setTime(String time);
    }
}
