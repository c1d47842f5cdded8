/*
 * Turns server performance rows into display data. processServerList fills in names, percents and
 * ratings and returns their average. calculateMaxAndMinPercentage then reads the stored percents
 * to build one summary row, so it must run after processServerList. getValidRating splits each
 * row's rating across two star bars.
 */
package com.landelio.util;

import android.content.Context;

import com.landelio.bean.MCQTestBean;
import com.landelio.bean.MCQTestEntity;

import java.util.HashMap;
import java.util.List;

public class PerformanceHelper {

    /**
     * Names the server rows (index 0 is the title header) from the local tests, works out each
     * row's marks percent and rating (0-10), and returns the average percent.
     */
    public static int processServerList(List<MCQTestEntity> rows, HashMap<Integer, MCQTestBean> localTests) {
        int sum = 0;
        int count = 0;
        for (int i = 1; i < rows.size(); i++) {
            MCQTestEntity row = rows.get(i);
            // A local test overrides the server's name and category; without one, a row with no
            // name becomes Test plus its id, for example Test 42.
            MCQTestBean test = localTests == null ? null : localTests.get(row.getTestId());
            if (test != null) {
                row.setTestName(test.getTitle());
                row.setTestCategoryName(test.getCategoryName());
                row.setDownloaded(test.isDownloaded());
            } else if (row.getTestName() == null) {
                row.setTestName("Test " + row.getTestId());
            }
            // Integer division truncates: 7 correct out of 9 gives 77 percent, which is rated
            // round(7.7) = 8; a row with zero questions gives 0 instead of dividing by zero.
            int percent = row.getTotalQuestCount() > 0 ? row.getCorrectQuestCount() * 100 / row.getTotalQuestCount() : 0;
            row.setMarksPercent(percent);
            row.setRatingCount(Math.round(percent / 10f));
            sum += percent;
            count++;
        }
        // The average truncates too, so percents 77 and 50 give 63; a list holding only the header
        // gives 0.
        return count == 0 ? 0 : sum / count;
    }

    /**
     * The summary row (item type 3), or null when there are no rows besides the header.
     */
    public static MCQTestEntity calculateMaxAndMinPercentage(Context context, List<MCQTestEntity> rows, int average) {
        if (rows == null || rows.size() <= 1) {
            return null;
        }
        // These starting extremes are always replaced, because the size check guarantees at least
        // one data row.
        int highest = Integer.MIN_VALUE;
        int lowest = Integer.MAX_VALUE;
        int crossed = 0;
        for (int i = 1; i < rows.size(); i++) {
            int percent = rows.get(i).getMarksPercent();
            highest = Math.max(highest, percent);
            lowest = Math.min(lowest, percent);
            // A percent equal to the average also counts, so with average 63 and percents 77 and
            // 50, crossed ends at 1.
            if (percent >= average) {
                crossed++;
            }
        }
        MCQTestEntity summary = new MCQTestEntity(3, null);
        summary.setPercentageHighest(highest);
        summary.setPercentageLowest(lowest);
        summary.setPercentageAverage(average);
        summary.setCrossedPercentageCount(crossed);
        // The header row is not counted as a test.
        summary.setNumberOfTestCount(rows.size() - 1);
        return summary;
    }

    /**
     * A 0-10 rating split over two five-star bars.
     */
    public static float getValidRating(int ratingCount, boolean isFirst) {
        // Rating 8 gives 5 stars on the first bar and 3 on the second, and rating 3 gives 3 and 0;
        // the int result widens to float.
        return isFirst ? Math.min(ratingCount, 5) : Math.max(ratingCount - 5, 0);
    }
}
