/*
 * Holds the server's scoring of one attempt: total and maximum marks, the maximum and average
 * values, percentile, overall and state rank, counts of correct, wrong and unattempted answers,
 * raw data text and one result per section. Every value is a string, so callers must parse before
 * comparing numbers, and a missing value reads as null.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;
import java.util.List;

public class TestResultBean implements Serializable {

    private String totalMarks;
    /**
     * Unlike the camel case fields, this one is named max_marks and is read through getMax_marks.
     */
    private String max_marks;
    private String maxValue;
    private String avgValue;
    private String percentile;
    private String userRank;
    private String stateRank;
    private String correctAnswer;
    private String wrongAnswer;
    private String unattemptQuestions;
    private String rawData;
    private List<SectionResultBean> sectionResultBeen;

    public String getTotalMarks() {
        return totalMarks;
    }

    public String getMax_marks() {
        return max_marks;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getAvgValue() {
        return avgValue;
    }

    public String getPercentile() {
        return percentile;
    }

    public String getUserRank() {
        return userRank;
    }

    public String getStateRank() {
        return stateRank;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getWrongAnswer() {
        return wrongAnswer;
    }

    public String getUnattemptQuestions() {
        return unattemptQuestions;
    }

    public String getRawData() {
        return rawData;
    }

    public List<SectionResultBean> getSectionResultBeen() {
        return sectionResultBeen;
    }
}
