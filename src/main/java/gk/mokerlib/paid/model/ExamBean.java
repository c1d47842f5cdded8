/*
 * Only the selection flag can change after creation. It is a string, so checks must compare it
 * with "1" rather than test a boolean.
 */
package gk.mokerlib.paid.model;

/**
 * hasSubscribe is "1" when the user selected this exam (not a purchase).
 */
public class ExamBean {

    private int id;
    private String title;
    private String hasSubscribe;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHasSubscribe() {
        return hasSubscribe;
    }

    public void setHasSubscribe(String hasSubscribe) {
        this.hasSubscribe = hasSubscribe;
    }
}
