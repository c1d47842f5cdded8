/*
 * Holds the outcome of one mock test attempt: category and test ids, question, correct and wrong
 * counts, two time values, the title and query, and per-question selection and answer lists.
 * Callers fill it through setters and read it back through getters; no field is derived from
 * another.
 */
package letest.ncertbooks.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.landelio.bean.MCQMockHomeBean;

/**
 * Serializable so a result can be passed between screens whole; every field type, including
 * MCQMockHomeBean and the list element types, must stay serializable or writing it fails.
 */
public class ResultDataBean implements Serializable {

    private int catId, mockTestId, numberOfQue, correctAns, wrongAns, time;
    private String testTitle, query;
    /**
     * The list setters keep the caller's list itself and the getters hand that same list back, so
     * edits made through either side show up in both.
     */
    private ArrayList<String> dataSelect;
    private ArrayList<Integer> dataAns;
    private MCQMockHomeBean mockHomeBean;
    private long timeTaken;

    /**
     * Until the setters run, the int and long fields read 0 and the String and list fields read
     * null, so callers must null-check getDataSelect and getDataAns.
     */
    public ResultDataBean() {
    }


    public int getCatId() {
        return catId;
    }

    public int getCorrectAns() {
        return correctAns;
    }

    public ArrayList<Integer> getDataAns() {
        return dataAns;
    }

    public ArrayList<String> getDataSelect() {
        return dataSelect;
    }

    public MCQMockHomeBean getMockHomeBean() {
        return null;
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public int getNumberOfQue() {
        return numberOfQue;
    }

    public String getQuery() {
        return query;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public int getTime() {
        return time;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public int getWrongAns() {
        return wrongAns;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setCorrectAns(int correctAns) {
        this.correctAns = correctAns;
    }

    public void setDataAns(ArrayList<Integer> dataAns) {
        this.dataAns = dataAns;
    }

    public void setDataSelect(ArrayList<String> dataSelect) {
        this.dataSelect = dataSelect;
    }

    public void setMockHomeBean(MCQMockHomeBean mockHomeBean) {
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public void setNumberOfQue(int numberOfQue) {
        this.numberOfQue = numberOfQue;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Kept separate from setTime; nothing here links the two values or converts one into the
     * other.
     */
    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setWrongAns(int wrongAns) {
        this.wrongAns = wrongAns;
    }
}
