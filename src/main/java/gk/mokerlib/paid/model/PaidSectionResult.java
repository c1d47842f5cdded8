/*
 * Holds one section's exam result for display: counts of correct, wrong and unattended answers,
 * time strings, score, percentile, title, list position, chart data and the marks gained and lost.
 * Every member is a plain getter or setter with no checks, so values are stored exactly as given.
 * Nothing is derived here; for example, the score is not computed from the counts or the marks, so
 * callers must keep them consistent.
 */
package gk.mokerlib.paid.model;

import com.midanix.BaseAdModelClass;

import com.github.mikephil.charting.data.PieData;

public class PaidSectionResult extends BaseAdModelClass {
    private int correct;
    private int unattended;
    private int wrong;
    /**
     * The three time values are strings, so any formatting happens before they are set; they stay
     * null until a setter runs.
     */
    private String time, correctAnsTime, wrongAnsTime;

    /**
     * Score is also a string, stored as given; it is null until set.
     */
    private String score;

    /**
     * Chart data for the section, a PieData; null until set.
     */
    private PieData pieData;

    private String percentile;
    private String title;
    private int position;

    /**
     * These two are package-private, unlike the other fields, so code in this package can read or
     * write them directly. Both start at zero rather than being unset.
     */
    double correctMarks = 0;
    double wrongMarks = 0;

    public int getCorrect() {
        return correct;
    }

    public String getCorrectAnsTime() {
        return correctAnsTime;
    }

    public double getCorrectMarks() {
        return correctMarks;
    }

    public String getPercentile() {
        return percentile;
    }

    public PieData getPieData() {
        return pieData;
    }

    public int getPosition() {
        return position;
    }

    public String getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getUnattended() {
        return unattended;
    }

    public int getWrong() {
        return wrong;
    }

    public String getWrongAnsTime() {
        return wrongAnsTime;
    }

    public double getWrongMarks() {
        return wrongMarks;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public void setCorrectAnsTime(String correctAnsTime) {
        this.correctAnsTime = correctAnsTime;
    }

    public void setCorrectMarks(double correctMarks) {
        this.correctMarks = correctMarks;
    }

    public void setPercentile(String percentile) {
        this.percentile = percentile;
    }

    public void setPieData(PieData pieData) {
        this.pieData = pieData;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnattended(int unattended) {
        this.unattended = unattended;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    public void setWrongAnsTime(String wrongAnsTime) {
        this.wrongAnsTime = wrongAnsTime;
    }

    public void setWrongMarks(double wrongMarks) {
        this.wrongMarks = wrongMarks;
    }
}
