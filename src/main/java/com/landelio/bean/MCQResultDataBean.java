/*
 * Serializable record of one attempt's per-question answers and elapsed time, carried inside
 * MCQTestProperty as its resultDataBean.
 */
package com.landelio.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's answers of one attempt: dataSelect holds the picked option per question ("" when
 * skipped), dataAns the state codes of MCQCountAdapter (0 unseen, 1 correct, 2 wrong, 3 skipped),
 * questionIds the question ids in play order.
 */
public class MCQResultDataBean implements Serializable {

    /**
     * The three lists start empty, so the getters return non-null until a setter passes null. The
     * setters keep the caller's list itself, so later changes by either side show up in both.
     * Nothing here checks that the lists have equal sizes.
     */
    private ArrayList<Integer> questionIds = new ArrayList<>();
    private ArrayList<String> dataSelect = new ArrayList<>();
    private ArrayList<Integer> dataAns = new ArrayList<>();
    private long timeTaken;

    public ArrayList<Integer> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(ArrayList<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public ArrayList<String> getDataSelect() {
        return dataSelect;
    }

    public void setDataSelect(ArrayList<String> dataSelect) {
        this.dataSelect = dataSelect;
    }

    public ArrayList<Integer> getDataAns() {
        return dataAns;
    }

    public void setDataAns(ArrayList<Integer> dataAns) {
        this.dataAns = dataAns;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }
}
