/*
 * Extends a package with its mock test list, the attempted test ids and a long description; all
 * three are read-only and null unless filled in.
 */
package gk.mokerlib.paid.model;

import java.util.ArrayList;
import java.util.List;

public class PackageInfo extends Package {

    private List<MockInfo> mockInfoList;
    private ArrayList<Integer> userAttemptedTests;
    private String description;

    public List<MockInfo> getMockInfoList() {
        return mockInfoList;
    }

    public ArrayList<Integer> getUserAttemptedTests() {
        return userAttemptedTests;
    }

    public String getDescription() {
        return description;
    }
}
