package app.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.charts.RadarChart;

import java.util.List;

import app.chart.renderer.p_2;

/**
 * Draws the radial axis labels and the limit polygons of a radar chart. The chart supplies the
 * center, the scale factor and the rotation.
 */
public class RadarChartRenderer extends p_2 {

    private Path linePath = new Path();
    private RadarChart chart;

    public RadarChartRenderer(t3.j_2 viewPortHandler, l3.j_2 yAxis,
                              RadarChart chart) {
        super(viewPortHandler, yAxis, null);

        this.chart = chart;
    }

    @Override
    protected void b(float min, float max) {

        int labelCount = b.w();
        double range = Math.abs(max - min);

        // With no labels, an empty range or an infinite range, the arrays are left empty and the
        // count is 0. Later steps then never divide by a zero range.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            b.l = new float[]{};
            b.m = new float[]{};
            b.n = 0;
            return;
        }

        // Find out how much spacing (in y value space) inv between labels
        double rawInterval = range / labelCount;
        double interval = t3.i_2.A(rawInterval);

        // If granularity is enabled, then do not allow the interval to go below
        // specified granularity.
        // This is used to avoid repeated values when rounding values for display.
        if (b.G())
            interval = interval < b.s() ? b.s() : interval;

        // Normalize interval
        double intervalMagnitude = t3.i_2.A(Math.pow(10, (int) Math.log10(interval)));
        // Example: with a magnitude of 10 and an interval of 70, the digit is 7, so the interval
        // becomes 100.
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or
            // 90
            interval = Math.floor(10 * intervalMagnitude);
        }

        boolean centerLabelsEnabled = b.A();

        // force label count
        if (b.F()) {

            // Forced count spreads the labels evenly from min to max. For example, a range of 10
            // with 5 labels gives a step of 2.5.
            float step = (float) range / (float) (labelCount - 1);
            b.n = labelCount;

            // The arrays only grow and are reused when large enough, so slots past the count can
            // hold stale values.
            if (b.l.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                b.l = new float[labelCount];
            }

            float v = min;

            for (int i = 0; i < labelCount; i++) {
                b.l[i] = v;
                v += step;
            }
        } else {

            // The first stop is the smallest multiple of the interval at or above min. Centering
            // moves it one interval lower so labels can sit between stops.
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
            if (centerLabelsEnabled) {
                first -= interval;
            }

            double last = interval == 0.0 ? 0.0 : t3.i_2.y(
                    Math.floor(max / interval) * interval);

            double f;
            int n = 0;
            if (interval != 0.0)
                for (f = first; f <= last; f += interval) {
                    ++n;
                }

            if (centerLabelsEnabled)
                ++n;

            // The count is one more than the multiples from first to last. Example: min 0, max 100
            // and interval 20 give n = 6, count 7 and a last stop of 120.
            labelCount = n + 1;
            b.n = labelCount;

            if (b.l.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                b.l = new float[labelCount];
            }

            for (f = first, n = 0; n < labelCount; f += interval, ++n) {
                if (f == 0.0) // Fix for negative zero case (Where value == -0.0,
                    // and 0.0 == -0.0)
                    f = 0.0;

                b.l[n] = (float) f;
            }
        }

        // set decimals
        if (interval < 1) {
            // Example: an interval of 0.25 gives 1 decimal, and 0.05 gives 2.
            b.o = (int) Math.ceil(-Math.log10(interval));
        } else {
            b.o = 0;
        }

        if (centerLabelsEnabled) {
            if (b.m.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                b.m = new float[labelCount];
            }

            // Half the gap between the first two stops. Centered mode always yields at least two
            // stops.
            float offset = (b.l[1] - b.l[0]) / 2f;

            for (int i = 0; i < labelCount; i++) {
                b.m[i] = b.l[i] + offset;
            }
        }

        b.G = b.l[0];
        b.F = b.l[labelCount - 1];

        b.H = Math.abs(b.F - b.G);
    }

    @Override
    public void i(Canvas canvas) {

        if (!h.f() || !h.D())
            return;

        e.setTypeface(h.c());
        e.setTextSize(h.b());
        e.setColor(h.a());

        t3.e_2 c = chart.getCenterOffsets();
        t3.e_2 p = t3.e_2.c(0, 0);
        float factor = chart.getFactor();

        // The two flags decide whether the first and last stops get a label.
        int from = h.b0() ? 0 : 1;
        int to = h.c0() ? h.n : h.n - 1;

        for (int j = from; j < to; j++) {

            // Radius is measured from the lowest stop, so that stop sits at the center.
            float r = (h.l[j] - h.G) * factor;

            t3.i_2.t(c, r, chart.getRotationAngle(), p);

            canvas.drawText(h.r(j), p.c + 10f, p.d, e);
        }

        // Both pooled points go back only after the loop is done with them.
        t3.e_2.f(c);
        t3.e_2.f(p);
    }

    @Override
    public void l(Canvas c) {

        // Each enabled entry becomes one closed polygon at its radius. linePath is reused and
        // reset for every entry.
        List<l3.g_2> dataSets = h
                .x();

        if(dataSets == null)
            return;

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        t3.e_2 center = chart.getCenterOffsets();
        t3.e_2 pOut = t3.e_2.c(0,0);

        for (int i = 0; i < dataSets.size(); i++) {

            l3.g_2 dataSet = dataSets.get(i);

            if (!dataSet.f()) continue;

            g.setColor(dataSet.p());
            g.setPathEffect(dataSet.l());
            g.setStrokeWidth(dataSet.q());

            float r = (dataSet.o() - chart.getYChartMin()) * factor;

            Path limitPath = linePath;
            limitPath.reset();

            // one corner of the polygon per entry of the largest data set
            for (int j = 0; j < chart.getData().l().t0(); j++) {

                t3.i_2.t(center, r, sliceangle * j + chart.getRotationAngle(), pOut);

                if (j == 0)
                    limitPath.moveTo(pOut.c, pOut.d);
                else
                    limitPath.lineTo(pOut.c, pOut.d);
            }

            limitPath.close();

            c.drawPath(limitPath, g);
        }

        t3.e_2.f(center);
        t3.e_2.f(pOut);
    }
}
