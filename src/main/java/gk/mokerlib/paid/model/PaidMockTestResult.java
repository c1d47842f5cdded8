/*
 * Records one question's answer state during a test: the question and section ids, a status code,
 * the recorded option, two visit times, time taken, a review mark, a subjective answer and a list
 * of chosen options for multiple choice. The constructor starts every answer as unseen, and the
 * setters then update status, option, times and review mark as the user moves through the test.
 * The multiple choice list is created lazily and is the single store behind the toggle method and
 * both string views.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The answer to one question. Status: 20 not seen, 1..5 chosen option, 7 seen/cleared or answered (multi/subjective).
 */
public class PaidMockTestResult implements Serializable {

    private int id;
    private int secId;
    private int status;
    private int actualAns;
    private long lastVisit;
    private long firstView;
    private boolean markReview;
    private String subjectiveAnswer;
    private long timeTaken;
    private List<Integer> multiMcqAnswerList;

    public int getId() {
        return id;
    }

    public int getSecId() {
        return secId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getActualAns() {
        return actualAns;
    }

    public void setActualAns(int actualAns) {
        this.actualAns = actualAns;
    }

    public void setLastVisit(long lastVisit) {
        this.lastVisit = lastVisit;
    }

    public void setFirstView(long firstView) {
        this.firstView = firstView;
    }

    public boolean isMarkReview() {
        return markReview;
    }

    public void setMarkReview(boolean markReview) {
        this.markReview = markReview;
    }

    public String getSubjectiveAnswer() {
        return subjectiveAnswer;
    }

    public void setSubjectiveAnswer(String subjectiveAnswer) {
        this.subjectiveAnswer = subjectiveAnswer;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    /**
     * Takes the question id, the answer value and the section id in that order; status is forced
     * to 20 here, so every new answer begins as not seen.
     */
    public PaidMockTestResult(int queId, int actualAns, int secId) {
        this.id = queId;
        this.actualAns = actualAns;
        this.secId = secId;
        this.status = 20;
    }

    /**
     * Accepts a double and casts it to long, which truncates toward zero: 12.9 becomes 12, so
     * fractions are dropped, not rounded.
     */
    public void setTimeTaken(double timeTaken) {
        this.timeTaken = (long) timeTaken;
    }

    public List<Integer> getMultiMcqAnswerList() {
        // Creating the list on first use means this getter never returns null, even when the field
        // was never set, so callers can add or remove without a null check.
        if (multiMcqAnswerList == null) {
            multiMcqAnswerList = new ArrayList<>();
        }
        return multiMcqAnswerList;
    }

    /**
     * Toggles the 1-based option: returns true when it was already chosen (and removes it).
     */
    public boolean handleMultiMcqAnswerList(int ans) {
        List<Integer> list = getMultiMcqAnswerList();
        // remove(Integer.valueOf(ans)) removes by value; remove(int) would drop the element at
        // that index instead. Example: with [3, 1], toggling 1 leaves [3] and returns true;
        // toggling 2 then gives [3, 2] and returns false.
        if (list.remove(Integer.valueOf(ans))) {
            return true;
        }
        list.add(ans);
        return false;
    }

    /**
     * The chosen options sorted and joined with "," (as PaidQuestion.getMultiMcqAnswer() gives them).
     */
    public String getMulti_mcq_answer() {
        // Sorting a copy keeps the stored list in the order the user chose while the text is
        // ordered: [3, 1] gives "1,3", and an empty list gives "".
        List<Integer> list = new ArrayList<>(getMultiMcqAnswerList());
        Collections.sort(list);
        StringBuilder builder = new StringBuilder();
        for (Integer i : list) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(i);
        }
        return builder.toString();
    }

    public String getMultiMcqAnswerAlphabet() {
        List<Integer> list = new ArrayList<>(getMultiMcqAnswerList());
        Collections.sort(list);
        StringBuilder builder = new StringBuilder();
        for (Integer i : list) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            // Maps 1 to 'A', 2 to 'B' and so on, so [3, 1] gives "A, C"; this holds only while
            // options are 1-based, since 0 would give the character before 'A'.
            builder.append((char) ('A' + i - 1));
        }
        return builder.toString();
    }
}
