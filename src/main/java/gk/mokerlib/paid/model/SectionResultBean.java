/*
 * Pairs a section's PaidTestCat with that section's rank and state rank, both kept as text rather
 * than numbers; all three are read-only.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;

public class SectionResultBean implements Serializable {

    private PaidTestCat paidTestCat;
    private String sectionRank;
    private String sectionStateRank;

    public PaidTestCat getPaidTestCat() {
        return paidTestCat;
    }

    public String getSectionRank() {
        return sectionRank;
    }

    public String getSectionStateRank() {
        return sectionStateRank;
    }
}
