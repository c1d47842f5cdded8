/*
 * Holds one int, haveAlreadyAttempted, from a submit reply; 0 when unset.
 */
package gk.mokerlib.paid.model;

public class SubmitTestResultBean {

    private int haveAlreadyAttempted;

    public int getHaveAlreadyAttempted() {
        return haveAlreadyAttempted;
    }
}
