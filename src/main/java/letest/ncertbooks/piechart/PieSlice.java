package letest.ncertbooks.piechart;

import java.io.Serializable;

/**
 * Angles are in degrees; current values are drawn, and target values are where animation ends.
 */
public class PieSlice implements Serializable {

    private float currentStart; //Used for animations
    private float currentEnd;  //Used for animations
    private float targetStart; //Value to approach in animations
    private float targetEnd;   //Value to approach in animations
    private float sweepAngle;      //the degrees to display
    private String percentText;
    private int highlight;
    int animSpeed = 5;

    /**
     * Create a PieSlice that starts at the given positions and animates towards
     * the current positions of the given slice
     */
    PieSlice(float start, float end, PieSlice p) {
        this.currentStart = start;
        this.currentEnd = end;

        this.targetStart = p.getCurrentStart();
        this.targetEnd = p.getCurrentEnd();
        this.sweepAngle = p.getSweepAngle();
        this.percentText = p.getPercentText();
        this.highlight = p.getHighlight();
    }

    public float getCurrentEnd() {
        return currentEnd;
    }

    public float getCurrentStart() {
        return currentStart;
    }

    public String getPercentText() {
        return percentText;
    }

    public int getHighlight() {
        return highlight;
    }

    /**
     * Exact float equality works because approach snaps to the target once close enough.
     */
    boolean isAtTarget() {
        return currentStart == targetStart &&
                currentEnd == targetEnd;
    }

    boolean isHighlighted() {
        return highlight != 0;
    }

    /**
     * Sets the position of the pie slice slightly approached to the target position
     */
    void animateStep() {
        currentStart = approach(currentStart, targetStart, animSpeed);
        currentEnd = approach(currentEnd, targetEnd, animSpeed);
        sweepAngle = currentEnd - currentStart;
    }

    /**
     * Helper method that approaches a to be b.  Only moves up to amt of distance
     *
     * @param a   float representing the starting value
     * @param b   float representing the target value
     * @param amt float how much 'a' should be approached to 'b'
     * @return float
     */
    private float approach(float a, float b, int amt) {
        if (a < b)
            a += amt;
        else if (a > b)
            a -= amt;

        // If a is close to b, instead use b, as b is the correct value
        return Math.abs(b - a) < amt ? b : a;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    void setCurrentPosition(float start, float end) {
        this.currentStart = start;
        this.currentEnd = end;
    }

    /**
     * Truncates, not rounds: 90° gives 25%, and 100° gives 27% (27.7 cut down).
     */
    String formatPercent() {
        int percentage = (int) ((sweepAngle / 360f) * 100f);
        return String.valueOf(percentage) + "%";
    }
}
