/*
 * Adds up vertical scroll only in the direction that would change the controls' state, and fires
 * the abstract hide or show hook once the total passes the threshold.
 */
package letest.ncertbooks.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onHideView once the list has scrolled down by more than threshold pixels, and onShowView
 * once it has scrolled back up by as much.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    private final int threshold;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    public HidingScrollListener(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The check uses the distance gathered before this event, so the hook fires one event
        // late. With threshold 20 and dy of 15, 10, 5: the total is 25 after the second event, and
        // the third event hides. Resetting to zero starts a fresh count the other way.
        if (controlsVisible && scrolledDistance > threshold) {
            onHideView();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (!controlsVisible && scrolledDistance < -threshold) {
            onShowView();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Only downward scroll counts while the controls are visible, and only upward scroll while
        // they are hidden. Scroll the other way is ignored, not subtracted: down 15, up 5, down 10
        // gives 25.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHideView();

    public abstract void onShowView();
}
