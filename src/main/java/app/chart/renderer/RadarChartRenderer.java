/*
 * Computes and draws the value axis of a radar chart, where values become distances from the chart
 * center rather than screen rows. computeAxisValues fills the axis's entry array, entry count,
 * decimals, minimum, maximum and range. renderAxisLabels then places one label per entry along the
 * rotation angle. renderLimitLines draws each enabled limit as a closed polygon with one corner
 * per entry of the largest data set. Both render methods start at chart.getCenterOffsets and scale
 * value offsets by chart.getFactor.
 */
package app.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class RadarChartRenderer extends YAxisRenderer {

    /**
     * Reused for every limit polygon and reset before each one, so drawing a limit allocates no
     * new Path.
     */
    private Path linePath = new Path();
    private RadarChart chart;

    public RadarChartRenderer(ViewPortHandler viewPortHandler, YAxis yAxis,
                              RadarChart chart) {
        // No transformer is passed; positions here come from the chart's center and factor instead
        // of a value-to-pixel matrix.
        super(viewPortHandler, yAxis, null);

        this.chart = chart;
    }

    @Override
    protected void computeAxisValues(float min, float max) {

        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);

        // Zero labels, or an empty or infinite range, clear the entries and return early, leaving
        // the axis minimum, maximum and range as they were.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mAxis.mEntries = new float[]{};
            mAxis.mCenteredEntries = new float[]{};
            mAxis.mEntryCount = 0;
            return;
        }

        // Find out how much spacing (in y value space) inv between labels
        double rawInterval = range / labelCount;
        // For min 0, max 100 and 6 labels, the raw interval 16.67 rounds to one significant digit,
        // giving 20.
        double interval = Utils.roundToNextSignificant(rawInterval);

        // If granularity is enabled, then do not allow the interval to go below
        // specified granularity.
        // This is used to avoid repeated values when rounding values for display.
        if (mAxis.isGranularityEnabled())
            interval = interval < mAxis.getGranularity() ? mAxis.getGranularity() : interval;

        // Normalize interval
        double intervalMagnitude = Utils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        // Example: interval 70 has magnitude 10 and leading digit 7, so it becomes 100; interval
        // 20 has leading digit 2 and stays as it is.
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or
            // 90
            interval = Math.floor(10 * intervalMagnitude);
        }

        boolean centerLabelsEnabled = mAxis.isCenterAxisLabelsEnabled();

        // force label count
        if (mAxis.isForceLabelsEnabled()) {

            // Spreads labelCount entries evenly from min to max inclusive; min 0, max 100 and 5
            // labels give step 25 and entries 0, 25, 50, 75, 100.
            float step = (float) range / (float) (labelCount - 1);
            mAxis.mEntryCount = labelCount;

            // The arrays only ever grow, so they may be longer than mEntryCount, and readers must
            // stop at mEntryCount.
            if (mAxis.mEntries.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                mAxis.mEntries = new float[labelCount];
            }

            float v = min;

            for (int i = 0; i < labelCount; i++) {
                mAxis.mEntries[i] = v;
                v += step;
            }
        } else {

            // first is the smallest multiple of interval at or above min, and last is the largest
            // at or below max, nudged up so floating-point error still lets the loop reach it.
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
            if (centerLabelsEnabled) {
                first -= interval;
            }

            double last = interval == 0.0 ? 0.0 : Utils.nextUp(
                    Math.floor(max / interval) * interval);

            double f;
            int n = 0;
            if (interval != 0.0)
                for (f = first; f <= last; f += interval) {
                    ++n;
                }

            if (centerLabelsEnabled)
                ++n;

            // One entry more than the counted multiples is kept: for min 0, max 100 and interval
            // 20 the loop counts 6 (0 to 100), so 7 entries from 0 to 120 are written and the axis
            // maximum becomes 120.
            labelCount = n + 1;
            mAxis.mEntryCount = labelCount;

            if (mAxis.mEntries.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                mAxis.mEntries = new float[labelCount];
            }

            for (f = first, n = 0; n < labelCount; f += interval, ++n) {
                if (f == 0.0) // Fix for negative zero case (Where value == -0.0,
                    // and 0.0 == -0.0)
                    f = 0.0;

                mAxis.mEntries[n] = (float) f;
            }
        }

        // set decimals
        if (interval < 1) {
            // Gives enough decimals to show one interval step; interval 0.05 gives ceil(1.30) = 2
            // decimals.
            mAxis.mDecimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            mAxis.mDecimals = 0;
        }

        if (centerLabelsEnabled) {
            if (mAxis.mCenteredEntries.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                mAxis.mCenteredEntries = new float[labelCount];
            }

            // Centered labels are offset by half the first gap; on the computed path n was
            // incremented for centering, so at least two entries exist.
            float offset = (mAxis.mEntries[1] - mAxis.mEntries[0]) / 2f;

            for (int i = 0; i < labelCount; i++) {
                mAxis.mCenteredEntries[i] = mAxis.mEntries[i] + offset;
            }
        }

        // The axis bounds snap to the first and last entries, so the label radius math measures
        // from the first entry.
        mAxis.mAxisMinimum = mAxis.mEntries[0];
        mAxis.mAxisMaximum = mAxis.mEntries[labelCount - 1];

        mAxis.mAxisRange = Math.abs(mAxis.mAxisMaximum - mAxis.mAxisMinimum);
    }

    @Override
    public void renderAxisLabels(Canvas canvas) {

        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled())
            return;

        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());

        MPPointF c = chart.getCenterOffsets();
        MPPointF p = MPPointF.getInstance(0, 0);
        float factor = chart.getFactor();

        // from and to leave out the lowest or highest entry when the matching draw flag is off.
        int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        int to = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : mYAxis.mEntryCount - 1;

        for (int j = from; j < to; j++) {

            // The radius grows linearly from the axis minimum, so an entry equal to mAxisMinimum
            // sits at the center.
            float r = (mYAxis.mEntries[j] - mYAxis.mAxisMinimum) * factor;

            Utils.getPosition(c, r, chart.getRotationAngle(), p);

            // Each label is drawn 10 pixels to the right of its point on the axis line.
            canvas.drawText(mYAxis.getFormattedLabel(j), p.x + 10f, p.y, mAxisLabelPaint);
        }

        // Both points are handed back to the MPPointF pool once the labels are drawn.
        MPPointF.recycleInstance(c);
        MPPointF.recycleInstance(p);
    }

    @Override
    public void renderLimitLines(Canvas c) {

        List<LimitLine> dataSets = mYAxis
                .getLimitLines();

        if(dataSets == null)
            return;

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        MPPointF center = chart.getCenterOffsets();
        MPPointF pOut = MPPointF.getInstance(0,0);

        for (int i = 0; i < dataSets.size(); i++) {

            LimitLine dataSet = dataSets.get(i);

            if (!dataSet.isEnabled()) continue;

            mLimitLinePaint.setColor(dataSet.getLineColor());
            mLimitLinePaint.setPathEffect(dataSet.getDashPathEffect());
            mLimitLinePaint.setStrokeWidth(dataSet.getLineWidth());

            // The limit radius is measured from the chart's y minimum and scaled by the same
            // factor as the labels.
            float r = (dataSet.getLimit() - chart.getYChartMin()) * factor;

            Path limitPath = linePath;
            limitPath.reset();

            // one corner of the polygon per entry of the largest data set
            for (int j = 0; j < chart.getData().getMaxEntryCountSet().getEntryCount(); j++) {

                // Corner j lies j slice angles past the rotation angle; if the largest set has no
                // entries, the path stays empty.
                Utils.getPosition(center, r, sliceangle * j + chart.getRotationAngle(), pOut);

                if (j == 0)
                    limitPath.moveTo(pOut.x, pOut.y);
                else
                    limitPath.lineTo(pOut.x, pOut.y);
            }

            // close joins the last corner back to the first, so the limit forms a ring.
            limitPath.close();

            c.drawPath(limitPath, mLimitLinePaint);
        }

        MPPointF.recycleInstance(center);
        MPPointF.recycleInstance(pOut);
    }
}
