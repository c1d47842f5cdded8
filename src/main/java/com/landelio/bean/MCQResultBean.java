/*
 * Plain holder for one attempt's summary line. date and timeTaken are kept as ready-made strings,
 * and correctAns and numberQue are separate counts that nothing here relates to each other.
 */
package com.landelio.bean;

/**
 * One saved attempt as listed by MCQResultAdapter.
 */
public class MCQResultBean {

    private String title;
    private String date;
    private boolean completed;
    private int correctAns;
    private int numberQue;
    private String timeTaken;

    public String getTitle() {
        // A null title reads as "", so callers can set text or concatenate without a null check;
        // date and timeTaken still return null when unset.
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getCorrectAns() {
        return correctAns;
    }

    public void setCorrectAns(int correctAns) {
        this.correctAns = correctAns;
    }

    public int getNumberQue() {
        return numberQue;
    }

    public void setNumberQue(int numberQue) {
        this.numberQue = numberQue;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
    }
}
