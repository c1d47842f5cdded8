/*
 * Holds a single text flag, isinsert, from a reply; it is null when unset.
 */
package gk.mokerlib.paid.model;

public class SuccessBean {

    private String isinsert;

    public String getIsinsert() {
        return isinsert;
    }
}
