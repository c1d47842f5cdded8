/*
 * Drives timed auto-scrolling of a horizontal RecyclerView one card at a time. setAutoScroll sets
 * the interval and list size, posts a single reusable Runnable on a lazily created Handler, and
 * registers a scroll listener. Each time the Runnable fires while the list is idle, it either
 * moves forward by one slot or, once the end was reached, smooth-scrolls back to position 0, and
 * then re-posts itself. The listener pauses stepping while the user drags and restarts the full
 * delay when scrolling settles. isScrollStateIdle, isStateChange and isMoveToFirst are shared
 * between the listener, the Runnable and smoothScrollRecyclerView.
 */
package letest.ncertbooks.utils;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalCardScrollHolder {

    public final RecyclerView recyclerView;
    /**
     * isScrollStateIdle is false while the user drags. isStateChange marks a drag, so the next
     * forward step realigns to a card edge instead of moving a fixed slot. setAutoScroll only ever
     * clears isEnableAutoScroll and never sets it back to true.
     */
    public boolean isScrollStateIdle = true, isStateChange = false, isEnableAutoScroll = true;
    private int mListSize;
    /**
     * Cached card width in pixels, where 0 means not measured yet. It is measured on the first
     * plain forward step and measured again as long as it stays 0.
     */
    public int mSlotWidth = 0;
    private Handler handler;
    public Runnable mRunnable;
    /**
     * Delay in milliseconds between steps, and also the pause after the user stops scrolling.
     */
    public long mScrollSpeed = 3000;
    /**
     * Set when the step just taken reached the last item, so the next tick returns to the start
     * instead of stepping again.
     */
    public boolean isMoveToFirst=false;

    public HorizontalCardScrollHolder(RecyclerView rcvHorizontalCardContainer) {
        recyclerView = rcvHorizontalCardContainer;
    }

    public void clearRunnable() {
        // Because the Runnable is one shared instance, this removes every pending post of it,
        // which keeps at most one step scheduled.
        if (getHandler() != null)
            getHandler().removeCallbacks(getRunnable());
    }

    public Handler getHandler() {
        if (handler == null) {
            // The no-argument Handler binds to the Looper of the thread that first calls
            // getHandler, so that thread must have one.
            handler = new Handler();
        }
        return handler;
    }

    public Runnable getRunnable() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // While the user is dragging, nothing is re-posted, and the loop resumes
                        // only when the listener sees the idle state.
                        if (isScrollStateIdle) {
                            // The value -2 stands in when the layout manager is not linear, and
                            // since it is below any positive list size the forward branch is still
                            // taken.
                            int intFirst = -2;
                            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                                intFirst = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                            if (!isMoveToFirst && intFirst<mListSize) {
                                // Example with five items: last visible 3 steps forward with the
                                // flag false; last visible 4 gives 4+1==5, so it steps and sets
                                // the flag; the next tick then takes the reset branch.
                                isMoveToFirst=(intFirst+1)==mListSize;
                                smoothScrollRecyclerView(false);
                                clearRunnable();
                                getHandler().postDelayed(this, mScrollSpeed);
                            } else {
                                isMoveToFirst=false;
                                smoothScrollRecyclerView(true);
                                clearRunnable();
                                getHandler().postDelayed(this, mScrollSpeed);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return mRunnable;
    }

    /**
     * Returns the measured width of the view at the last visible adapter position. It returns 0
     * when nothing is laid out, the manager is not linear, or an exception occurs.
     */
    public int getSlotWidth() {
        int intFirst = -1;
        try {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                intFirst = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (intFirst >= 0) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(intFirst);
                if (viewHolder != null) {
                    int x = viewHolder.itemView.getMeasuredWidth();
                    return x;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Seconds are scaled to milliseconds before truncation: 2.5 becomes 2500 ms and 0.5 becomes 500 ms.
     */
    public void setAutoScroll(float autoScrollSeconds, int mListSize) {
        // A zero interval or a list of at most one item turns stepping off. A single card has
        // nowhere to scroll.
        if (autoScrollSeconds == 0 || mListSize <= 1)
            isEnableAutoScroll = false;
        mScrollSpeed = (long) (autoScrollSeconds * 1000);
        this.mListSize = mListSize;

        try {
            if (isEnableAutoScroll) {
                getRunnable();
                clearRunnable();
                getHandler().postDelayed(getRunnable(), mScrollSpeed);
                // Each enabled call registers another listener, and none are removed here, so
                // repeated calls stack listeners.
                if (recyclerView != null)
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            switch (newState) {
                                // When the list settles, the pending step is cancelled and the
                                // full delay starts over, so auto-scroll never jumps right after
                                // the user lets go.
                                case RecyclerView.SCROLL_STATE_IDLE:
                                    isScrollStateIdle = true;
                                    if (isEnableAutoScroll) {
                                        clearRunnable();
                                        getHandler().postDelayed(getRunnable(), mScrollSpeed);
                                    }
                                    break;
                                case RecyclerView.SCROLL_STATE_DRAGGING:
                                    // This flag makes the next forward step realign to a card
                                    // edge, because a drag can leave the list between cards.
                                    isStateChange = true;
                                    isScrollStateIdle = false;
                                    break;
                            }
                        }
                    });
            } else {
                // A disabled configuration cancels any step still pending from an earlier call.
                clearRunnable();
            }
        } catch (Exception e) {
            e.printStackTrace();
            clearRunnable();
        }
    }

    /**
     * Has three modes: return to the start, realign after a drag, or move one cached slot width.
     */
    public void smoothScrollRecyclerView(boolean scrollToStart) {
        try {
            if (recyclerView != null) {
                if (scrollToStart) {
                    recyclerView.smoothScrollToPosition(0);
                } else if (isStateChange) {
                    isStateChange = false;
                    int intFirst = -1;
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                        intFirst = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // Scrolling by the x offset of the last visible card puts its left edge at the
                    // start: a card at x=620 gives smoothScrollBy(620, 0).
                    if (intFirst >= 0) {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(intFirst);
                        if (viewHolder != null) {
                            Log.d("@Test", "smoothScrollBy.getX:" + (int) viewHolder.itemView.getX());
                            recyclerView.smoothScrollBy((int) viewHolder.itemView.getX(), 0);
                        }
                    }
                } else {
                    // The width is measured once and reused, so every card is assumed to be as
                    // wide as the first one measured.
                    if (mSlotWidth == 0)
                        mSlotWidth = getSlotWidth();
                    Log.d("@Test", "smoothScrollBy:" + mSlotWidth);
                    recyclerView.smoothScrollBy(mSlotWidth, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
