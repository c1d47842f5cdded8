/*
 * Process-wide holder of one question list, shared by whoever sets and reads it.
 */
package gk.mokerlib.paid.util;

import java.util.ArrayList;

import gk.mokerlib.paid.model.PaidQuestion;

/**
 * Holds the bookmarked questions between the bookmark list and the question view.
 */
public class SingletonPaidQuestionList {

    private static SingletonPaidQuestionList instance;
    private ArrayList<PaidQuestion> paidQuestions = new ArrayList<>();

    public static synchronized SingletonPaidQuestionList getInstance() {
        if (instance == null) {
            instance = new SingletonPaidQuestionList();
        }
        return instance;
    }

    public ArrayList<PaidQuestion> getPaidQuestions() {
        return paidQuestions;
    }

    public void setPaidQuestions(ArrayList<PaidQuestion> paidQuestions) {
        // Null becomes a fresh empty list, so getPaidQuestions never returns null; a non-null list
        // is kept by reference, not copied.
        this.paidQuestions = paidQuestions == null ? new ArrayList<>() : paidQuestions;
    }

    public void clearPaidQuestions() {
        // Empties the held list itself, so it also empties the list object a caller passed to the
        // setter.
        paidQuestions.clear();
    }
}
