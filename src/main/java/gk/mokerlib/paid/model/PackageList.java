/*
 * Pairs a list of packages with a single imagePath; both are read-only.
 */
package gk.mokerlib.paid.model;

import java.util.List;

public class PackageList {

    private List<Package> packages;
    private String imagePath;

    public List<Package> getPackages() {
        return packages;
    }

    public String getImagePath() {
        return imagePath;
    }
}
