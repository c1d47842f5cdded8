/*
 * A single Serializable setting telling whether section time is locked.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;

public class OtherPropertySettings implements Serializable {

    private boolean sectionTimeLock;

    public boolean isSectionTimeLock() {
        return sectionTimeLock;
    }
}
