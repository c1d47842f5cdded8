/*
 * Holds one section of a test: id and title, question count, time limit, time used, total marks,
 * per-question marks, negative marking and the question list. Id, title, question count, times and
 * questions have setters so a section can be updated during an attempt; the three marks fields are
 * read-only. getClone gives a shallow copy that PaidResult uses to split a section from its
 * original.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;
import java.util.List;

/**
 * One section of a test: testTime in minutes, timeConsume in seconds.
 */
public class PaidTestCat implements Serializable, Cloneable {

    private int id;
    private String title;
    private int noOfQuestions;
    private int testTime;
    private int timeConsume;
    private int testMarkes;
    private double questMarks;
    private double negetiveMarking;
    private List<PaidQuestion> paidQuestions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNoOfQuestions() {
        return noOfQuestions;
    }

    public void setNoOfQuestions(int noOfQuestions) {
        this.noOfQuestions = noOfQuestions;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public int getTimeConsume() {
        return timeConsume;
    }

    public void setTimeConsume(int timeConsume) {
        this.timeConsume = timeConsume;
    }

    public int getTestMarkes() {
        return testMarkes;
    }

    public double getQuestMarks() {
        return questMarks;
    }

    public double getNegetiveMarking() {
        return negetiveMarking;
    }

    public List<PaidQuestion> getPaidQuestions() {
        return paidQuestions;
    }

    public void setPaidQuestions(List<PaidQuestion> paidQuestions) {
        this.paidQuestions = paidQuestions;
    }

    /**
     * super.clone() copies fields shallowly, so the clone shares the same paidQuestions list; only
     * replacing it with setPaidQuestions separates the two, while add or clear on the shared list
     * changes both.
     */
    public PaidTestCat getClone() throws CloneNotSupportedException {
        return (PaidTestCat) super.clone();
    }
}
