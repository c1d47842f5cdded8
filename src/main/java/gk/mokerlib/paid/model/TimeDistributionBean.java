/*
 * Holds how an attempt's time was spent: total time and the time on correct, wrong and skipped
 * answers, all as text, plus one SectionTimeBean per section. Every part has a setter, so the
 * object can be built field by field.
 */
package gk.mokerlib.paid.model;

import java.util.List;

public class TimeDistributionBean {

    private String totalTime;
    private String correctAnsTime;
    private String wrongAnsTime;
    private String skippedAnsTime;
    /**
     * The list is stored by reference, so changes a caller later makes to the list it passed to
     * setSectionTimeBeen show up here too.
     */
    private List<SectionTimeBean> sectionTimeBeen;

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getCorrectAnsTime() {
        return correctAnsTime;
    }

    public void setCorrectAnsTime(String correctAnsTime) {
        this.correctAnsTime = correctAnsTime;
    }

    public String getWrongAnsTime() {
        return wrongAnsTime;
    }

    public void setWrongAnsTime(String wrongAnsTime) {
        this.wrongAnsTime = wrongAnsTime;
    }

    public String getSkippedAnsTime() {
        return skippedAnsTime;
    }

    public void setSkippedAnsTime(String skippedAnsTime) {
        this.skippedAnsTime = skippedAnsTime;
    }

    public List<SectionTimeBean> getSectionTimeBeen() {
        return sectionTimeBeen;
    }

    public void setSectionTimeBeen(List<SectionTimeBean> sectionTimeBeen) {
        this.sectionTimeBeen = sectionTimeBeen;
    }
}
