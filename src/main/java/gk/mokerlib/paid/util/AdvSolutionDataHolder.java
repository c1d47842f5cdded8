/*
 * Mutable pair of lists with plain getters and setters. Both lists start null, and the setters
 * keep the caller's list reference, so later changes to that list show through.
 */
package gk.mokerlib.paid.util;

import java.util.ArrayList;

import gk.mokerlib.paid.model.PaidMockTestResult;
import gk.mokerlib.paid.model.PaidQuestion;

/**
 * The questions of one result tab with their answers.
 */
public class AdvSolutionDataHolder {

    private ArrayList<PaidQuestion> paidQuestions;
    /**
     * Either list stays null until it is set, so readers must check before use.
     */
    private ArrayList<PaidMockTestResult> paidMockTestResults;

    public ArrayList<PaidQuestion> getPaidQuestions() {
        return paidQuestions;
    }

    public void setPaidQuestions(ArrayList<PaidQuestion> paidQuestions) {
        this.paidQuestions = paidQuestions;
    }

    public ArrayList<PaidMockTestResult> getPaidMockTestResults() {
        return paidMockTestResults;
    }

    public void setPaidMockTestResults(ArrayList<PaidMockTestResult> paidMockTestResults) {
        this.paidMockTestResults = paidMockTestResults;
    }
}
