/*
 * Holds one int status from a reply; it is 0 when unset.
 */
package gk.mokerlib.paid.model;

public class StatusBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
