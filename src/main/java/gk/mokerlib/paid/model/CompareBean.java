/*
 * Holds the user's value next to the maximum, for comparison, along with the average as text and a
 * topper image string. All fields are read-only.
 */
package gk.mokerlib.paid.model;

public class CompareBean {

    private float userVal;
    private float maxVal;
    private String avgVal;
    private String topperImage;

    public float getUserVal() {
        return userVal;
    }

    public float getMaxVal() {
        return maxVal;
    }

    public String getAvgVal() {
        return avgVal;
    }

    public String getTopperImage() {
        return topperImage;
    }
}
