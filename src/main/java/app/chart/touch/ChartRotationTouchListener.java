package app.chart.touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.PieRadarChartBase;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.ArrayList;

import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Touch gesture detection class for pie and radar charts
 *
 */
public class ChartRotationTouchListener extends ChartTouchListener<PieRadarChartBase<?>>
{

    /**
     * the point where the touch started
     */
    private MPPointF downPoint = MPPointF.getInstance(0, 0);

    /**
     * the angle offset between the touch-down position and the chart rotation
     */
    private float startRotation = 0f;

    /**
     * array of angles and timestamps of the previous onTouch-method
     * calls, used to calculate the deceleration velocity.
     */
    private ArrayList<ChartRotationTouchListener.AngleSample> velocitySamples = new ArrayList<ChartRotationTouchListener.AngleSample>();

    /**
     * sets the starting position of the rotation, use in subclasses
     * if you perform additional processing in your onTouch method. Only used
     * during rotation.
     *
     * @param x
     * @param y
     */
    public void setRotationStart(float x, float y)
    {
        // Stores the offset between getAngleForPoint's value for the touch point and the raw rotation. Later
        // moves then keep that offset instead of snapping the chart to the finger. E.g. it gives 30
        // and the raw rotation is 100, so the offset is -70; a move where it gives 40 sets the
        // rotation to 110.
        startRotation = mChart.getAngleForPoint(x, y) -
                mChart.getRawRotationAngle();
    }


    /**
     * Sets the rotation angle of the chart according to the touch-move
     * position. Only used during rotation.
     *
     * @param x
     * @param y
     */
    public void rotateTo(float x, float y)
    {
        float dist = mChart.getAngleForPoint(x, y) - startRotation;
        mChart.setRotationAngle(dist);
    }

    /**
     * returns the angular velocity, simulated by the difference of the
     * collected samples
     *
     * @return
     */
    private float calculateVelocity()
    {
        if (velocitySamples.isEmpty())
        {
            return 0f;
        }

        ChartRotationTouchListener.AngleSample firstSample = velocitySamples
                .get(0);
        ChartRotationTouchListener.AngleSample lastSample = velocitySamples
                .get(velocitySamples.size() - 1);

        // Find the most recent sample whose angle differs from the last one
        int i = velocitySamples.size() - 1;
        // Walks back from the newest sample to the latest one whose angle differs from the last.
        // Identical trailing samples therefore don't hide the direction of the drag. If every
        // angle is equal, this ends on index 0 and the result is clockwise.
        ChartRotationTouchListener.AngleSample currentSample = firstSample;
        while (i >= 0)
        {
            currentSample = velocitySamples.get(i);
            if (currentSample.angle != lastSample.angle)
                break;
            i--;
        }

        // Time between the first and the last sample, in seconds
        float timeDelta = (lastSample.timeMillis - firstSample.timeMillis) / 1000f;
        // Equal timestamps, as with a single sample, would divide by zero, so 0.1 s is used. A
        // single sample still yields 0, because first and last are the same sample.
        if (timeDelta == 0)
        {
            timeDelta = 0.1f;
        }

        boolean clockwise = lastSample.angle >= currentSample.angle;
        // A jump of more than 270 degrees is taken as crossing 0/360, so the direction flips. E.g.
        // 350 to 5 counts as clockwise.
        if (Math.abs(lastSample.angle - currentSample.angle) > 270.0)
        {
            clockwise = !clockwise;
        }

        // Handle the wrap-around at 360 degrees
        if (lastSample.angle - firstSample.angle > 180.0)
        {
            firstSample.angle += 360.0;
        }
        else if (firstSample.angle - lastSample.angle > 180.0)
        {
            lastSample.angle += 360.0;
        }

        // Only the magnitude is taken here, in degrees per second; the sign comes from the
        // clockwise flag.
        float velocity = Math.abs((lastSample.angle - firstSample.angle) / timeDelta);

        if (!clockwise)
        {
            velocity = -velocity;
        }

        return velocity;
    }

    /**
     * adds a new angle sample for the given touch position
     *
     * @param x
     * @param y
     */
    private void addSample(float x, float y)
    {
        long currentTime = AnimationUtils.currentAnimationTimeMillis();

        velocitySamples.add(new ChartRotationTouchListener.AngleSample(currentTime, mChart.getAngleForPoint(x, y)));

        // Remove samples older than our sample time - 1s
        for (int i = 0, count = velocitySamples.size(); i < count - 2; i++)
        {
            if (currentTime - velocitySamples.get(0).timeMillis > 1000)
            {
                velocitySamples.remove(0);
            }
            else
            {
                break;
            }
        }
    }

    private void clearSamples()
    { 
        velocitySamples.clear();
    }

    /**
     * the last time of the rotation deceleration
     * (used to calculate the elapsed time)
     */
    private long lastDecelerationTime = 0L;

    /**
     * the current angular velocity
     */
    private float angularVelocity = 0f;

    /**
     * Each call multiplies the velocity by the friction coefficient and advances the rotation by
     * velocity × seconds since the previous call. It asks for another frame until |velocity| drops
     * below 0.001. E.g. 100 deg/s with coefficient 0.9 over 16 ms turns the chart 1.44 degrees.
     */
    public void decelerate()
    {
        if (angularVelocity == 0.f)
            return; // There's no velocity to decelerate

        long currentTime = AnimationUtils.currentAnimationTimeMillis();

        angularVelocity *= mChart.getDragDecelerationFrictionCoef();

        float timeInterval = (float) (currentTime - lastDecelerationTime) / 1000f;

        mChart.setRotationAngle(mChart.getRotationAngle() + angularVelocity * timeInterval);

        lastDecelerationTime = currentTime;

        if (Math.abs(angularVelocity) >= 0.001)
            Utils.postInvalidateOnAnimation(mChart);
        else
            stopDeceleration();
    }

    /**
     * stops the deceleration
     */
    public void stopDeceleration()
    {
        angularVelocity = 0.f;
    }

    public ChartRotationTouchListener(PieRadarChartBase<?> v)
    {
        super(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent me)
    {

        // The gesture detector sees every event first; events it consumes skip the rotation
        // handling.
        if (mGestureDetector.onTouchEvent(me))
        {
            return true;
        }

        if (mChart.isRotationEnabled())
        {

            float x = me.getX();
            float y = me.getY();

            // touch modes: 0 = none, 6 = rotating
            switch (me.getAction())
            {

                case MotionEvent.ACTION_DOWN:

                    // A new touch cancels any running fling and discards old samples, so earlier
                    // velocity never carries over.
                    startAction(me);
                    // stop decelerate
                    stopDeceleration();
                    clearSamples();
                    if (mChart.isDragDecelerationEnabled())
                    {
                        addSample(x, y);
                    }
                    setRotationStart(x, y);
                    downPoint.x = x;
                    downPoint.y = y;

                    break;

                case MotionEvent.ACTION_UP:

                    if (mChart.isDragDecelerationEnabled())
                    {

                        // stop any running deceleration
                        stopDeceleration();
                        addSample(x, y);

                        // The release point is sampled before computing the velocity. The start
                        // time is set now so the first frame's interval isn't measured from a
                        // stale time.
                        angularVelocity = calculateVelocity();

                        if (angularVelocity != 0.f)
                        {
                            lastDecelerationTime = AnimationUtils.currentAnimationTimeMillis();
                            Utils.postInvalidateOnAnimation(mChart);
                        }
                    }

                    mChart.enableScroll();

                    mTouchMode = 0;
                    endAction(me);

                    break;

                case MotionEvent.ACTION_MOVE:

                    if (mChart.isDragDecelerationEnabled())
                    {
                        addSample(x, y);
                    }

                    // start rotating once the touch moved far enough from the start point
                    if (mTouchMode == 0
                            && distance(x, downPoint.x, y, downPoint.y) > Utils.convertDpToPixel(8f))
                    {
                        // The move that crosses 8 dp only switches the mode; rotation starts with
                        // the next move, using the offset stored at ACTION_DOWN.
                        mLastGesture = ChartGesture.ROTATE;
                        mTouchMode = 6;
                        mChart.disableScroll();
                    }
                    else if (mTouchMode == 6)
                    {
                        rotateTo(x, y);
                        mChart.invalidate();
                    }
                    endAction(me);

                    break;
                default:
                    break;
            }
        }

        // Every event is reported as consumed, whether or not rotation is enabled.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        mLastGesture = ChartGesture.SINGLE_TAP;

        OnChartGestureListener l = mChart.getOnChartGestureListener();

        if (l != null)
            l.onChartSingleTapped(e);

        // The gesture listener has already been told of the tap even when this returns early.
        if (!mChart.isHighlightPerTapEnabled())
            return false;

        performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent me)
    {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();

        if (l != null)
            l.onChartLongPressed(me);
    }

    private class AngleSample
    {
        /**
         * the angle in degrees at the time
         */
        public float angle = 0.f;
        /**
         * the time in milliseconds
         */
        public long timeMillis = 0L;

        public AngleSample(long time, float angle)
        {
            this.timeMillis = time;
            this.angle = angle;
        }
    }

}
