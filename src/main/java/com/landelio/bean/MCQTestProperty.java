/*
 * Bundles test identity, the mock and category settings, answers, score counts and screen flags.
 * Each setter returns this so one expression can chain them, as MCQMockBaseFragment does with
 * setTestId, setTestTitle, setMockBean and setCategoryProperty. Anything not set keeps its Java
 * default: booleans false, counts and resultId 0, and the object fields null. Being Serializable,
 * it can be passed around as a single value.
 */
package com.landelio.bean;

import java.io.Serializable;

/**
 * Everything the player and the result screen need; stored as JSON in history rows.
 */
public class MCQTestProperty implements Serializable {

    private int testId;
    private String testTitle;
    private boolean solution;
    /**
     * Typed as MCQMockHomeBean, so it accepts both a parsed MCQMockBean and a bean built in code,
     * as MCQPlayOptionFragment does.
     */
    private MCQMockHomeBean mockBean;
    /**
     * Stays null for a test opened from the mock list, since onCustomItemClick never sets it; code
     * reading a property must allow for that.
     */
    private MCQResultDataBean resultDataBean;
    private MCQCategoryProperty categoryProperty;
    /**
     * correctAns, wrongAns and numberOfQue are stored as given; the setters do not check that
     * correct plus wrong stays within numberOfQue.
     */
    private int correctAns;
    private int wrongAns;
    private int numberOfQue;
    private long resultId;
    /**
     * The boolean flags are independent of each other. Each setter touches only its own field, so
     * setting one flag never clears another, and any combination can be stored.
     */
    private boolean update;
    private boolean play;
    private boolean resultMaintain;
    private boolean globalResult;
    private boolean hideBottomButtons;
    private boolean singlePage;
    private boolean questionChoose;
    private int startPosition;

    public int getTestId() {
        return testId;
    }

    /**
     * Returns this rather than void so calls can chain; the caller gets back the same instance,
     * not a copy.
     */
    public MCQTestProperty setTestId(int testId) {
        this.testId = testId;
        return this;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public MCQTestProperty setTestTitle(String testTitle) {
        this.testTitle = testTitle;
        return this;
    }

    public boolean isSolution() {
        return solution;
    }

    public MCQTestProperty setSolution(boolean solution) {
        this.solution = solution;
        return this;
    }

    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    public MCQTestProperty setMockBean(MCQMockHomeBean mockBean) {
        this.mockBean = mockBean;
        return this;
    }

    public MCQResultDataBean getResultDataBean() {
        return resultDataBean;
    }

    public MCQTestProperty setResultDataBean(MCQResultDataBean resultDataBean) {
        this.resultDataBean = resultDataBean;
        return this;
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    public MCQTestProperty setCategoryProperty(MCQCategoryProperty categoryProperty) {
        this.categoryProperty = categoryProperty;
        return this;
    }

    public int getCorrectAns() {
        return correctAns;
    }

    public MCQTestProperty setCorrectAns(int correctAns) {
        this.correctAns = correctAns;
        return this;
    }

    public int getWrongAns() {
        return wrongAns;
    }

    public MCQTestProperty setWrongAns(int wrongAns) {
        this.wrongAns = wrongAns;
        return this;
    }

    public int getNumberOfQue() {
        return numberOfQue;
    }

    public MCQTestProperty setNumberOfQue(int numberOfQue) {
        this.numberOfQue = numberOfQue;
        return this;
    }

    public long getResultId() {
        return resultId;
    }

    public MCQTestProperty setResultId(long resultId) {
        this.resultId = resultId;
        return this;
    }

    public boolean isUpdate() {
        return update;
    }

    public MCQTestProperty setUpdate(boolean update) {
        this.update = update;
        return this;
    }

    public boolean isPlay() {
        return play;
    }

    public MCQTestProperty setPlay(boolean play) {
        this.play = play;
        return this;
    }

    public boolean isResultMaintain() {
        return resultMaintain;
    }

    public MCQTestProperty setResultMaintain(boolean resultMaintain) {
        this.resultMaintain = resultMaintain;
        return this;
    }

    public boolean isGlobalResult() {
        return globalResult;
    }

    public MCQTestProperty setGlobalResult(boolean globalResult) {
        this.globalResult = globalResult;
        return this;
    }

    public boolean isHideBottomButtons() {
        return hideBottomButtons;
    }

    public MCQTestProperty setHideBottomButtons(boolean hideBottomButtons) {
        this.hideBottomButtons = hideBottomButtons;
        return this;
    }

    public boolean isSinglePage() {
        return singlePage;
    }

    public MCQTestProperty setSinglePage(boolean singlePage) {
        this.singlePage = singlePage;
        return this;
    }

    public boolean isQuestionChoose() {
        return questionChoose;
    }

    public MCQTestProperty setQuestionChoose(boolean questionChoose) {
        this.questionChoose = questionChoose;
        return this;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public MCQTestProperty setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        return this;
    }
}
