/*
 * Wraps a line chart found inside a given view and plots each test item's marks percent against
 * the item's position in the list. The constructor finds the chart and applies fixed styling once.
 * setChartData then builds one dashed, filled data set, gives it to the chart and starts the
 * optional X animation, so setEnableAnimation must be called before it to have any effect.
 * setUpperLimit draws a single horizontal threshold line on the left axis, which is fixed to the
 * range 0 to 100.
 */
package com.landelio.util.linechart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.landelio.R;
import com.landelio.bean.MCQTestEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom Line Chart
 */
public class LineChartView {

	/**
	 * Shared by the axis labels and the upper limit line label.
	 */
	private static final float TEXT_SIZE_X_AXIS_Y_AXIS_COUNT = 10f;
	private static final float TEXT_SIZE_MARKS_PERCENT = 9f;
	private final Context context;
	public static final int ANIMATION_DURATION_IN_MILLIS = 1500;
	/**
	 * Defaults to true, and is read only when setChartData runs startChartAnimation.
	 */
	private boolean isShowAnimation = true;
	private final LineChart chart;

	public LineChartView(View view) {
		context = view.getContext();
		// The given view must contain a LineChart with this id; otherwise findViewById returns
		// null and the next call throws.
		chart = view.findViewById(R.id.lineChart);
		chart.setNoDataText("");
		setupLineChart();
	}

	private void setupLineChart() {
		chart.setBackgroundColor(Color.WHITE);

		chart.getDescription().setEnabled(false);

		chart.setTouchEnabled(true);

		chart.setDrawGridBackground(false);
		// The marker shows the value of the touched point, and setChartView lets it stay inside
		// the chart bounds.
		LineMarkerView mv = new LineMarkerView(context, R.layout.mcq_custom_marker_view);
		mv.setChartView(chart); // For bounds control
		chart.setMarker(mv); // Set the marker to the chart

		// enable scaling and dragging
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);
		chart.setPinchZoom(true);

		XAxis xAxis = chart.getXAxis();
		xAxis.enableGridDashedLine(10f, 10f, 0f);
		xAxis.setDrawLimitLinesBehindData(true);
		xAxis.setDrawAxisLine(true);
		// A granularity of 1 keeps x labels on whole steps, which match the integer item positions
		// used as x values.
		xAxis.setGranularity(1f);
		xAxis.setTextSize(TEXT_SIZE_X_AXIS_Y_AXIS_COUNT);

		YAxis leftAxis = chart.getAxisLeft();
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);
		leftAxis.enableGridDashedLine(10f, 10f, 0f);

		// The range is fixed to 0 to 100 to fit percent marks, instead of being fitted to the
		// data.
		leftAxis.setAxisMaximum(100f);
		leftAxis.setAxisMinimum(0f);
		leftAxis.setTextSize(TEXT_SIZE_X_AXIS_Y_AXIS_COUNT);

		leftAxis.setDrawLimitLinesBehindData(true);
	}

	private void startChartAnimation() {
		// Only the animation depends on the flag; the legend form is set either way.
		if (isShowAnimation)
			chart.animateX(ANIMATION_DURATION_IN_MILLIS);

		Legend l = chart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
	}

	/**
	 * Returns the chart view
	 */
	public LineChart getChart() {
		return chart;
	}

	/**
	 * Set the chart data
	 */
	public LineData setChartData(List<MCQTestEntity> mcqTestEntities, String label) {
		// x is i + 1 from the full list index, so skipped items leave gaps. For example, item
		// types [0, 1, 0] with marks [40, 55, 70] give entries (1, 40) and (3, 70).
		ArrayList<Entry> values = new ArrayList<>();
		// One entry per test item, items of type 1 are skipped
		for (int i = 0; i < mcqTestEntities.size(); i++) {
			if (mcqTestEntities.get(i).getItemType() != 1)
				values.add(new Entry(i + 1, mcqTestEntities.get(i).getMarksPercent()));
		}
		LineDataSet set1;
		set1 = new LineDataSet(values, label);
		set1.setDrawIcons(false);
		set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		set1.enableDashedLine(10f, 5f, 0f);
		set1.setColor(Color.BLACK);
		set1.setCircleColor(Color.BLACK);
		set1.setLineWidth(1f);
		set1.setCircleRadius(3f);
		set1.setDrawCircleHole(false);
		set1.setFormLineWidth(1.0f);
		set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
		set1.setFormSize(15.f);
		set1.setValueTextSize(TEXT_SIZE_MARKS_PERCENT);
		set1.enableDashedHighlightLine(10f, 5f, 0f);
		set1.setDrawFilled(true);
		// The area under the line is filled down to the left axis minimum, which is 0 here.
		set1.setFillFormatter(new IFillFormatter() {
			@Override
			public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
				return chart.getAxisLeft().getAxisMinimum();
			}
		});
		// fill drawable for the area of the line
		if (Utils.getSDKInt() >= 18) {
			Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mcq_line_chart_fade_red);
			set1.setFillDrawable(drawable);
		} else {
			set1.setFillColor(Color.BLACK);
		}
		ArrayList<ILineDataSet> dataSets = new ArrayList<>();
		dataSets.add(set1);

		LineData data = new LineData(dataSets);
		// This replaces any earlier data set, so each call shows only the latest list.
		chart.setData(data);

		// Runs after setData, so the animation plays over the new entries.
		startChartAnimation();

		return data;
	}

	public LineChartView setEnableAnimation(boolean isShowAnimation) {
		this.isShowAnimation = isShowAnimation;
		return this;
	}

	/**
	 * Set upper limit line view on chart
	 */
	public void setUpperLimit(int upperLimit) {
		// Zero or a negative value is ignored and leaves any existing limit line in place.
		if (upperLimit > 0) {
			LimitLine upperLimitLine = new LimitLine(upperLimit);
			upperLimitLine.setLineWidth(2f);
			upperLimitLine.enableDashedLine(10, 20, 0f);
			upperLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
			upperLimitLine.setTextSize(TEXT_SIZE_X_AXIS_Y_AXIS_COUNT);

			// Existing lines are removed first, so repeated calls keep only one threshold line.
			chart.getAxisLeft().removeAllLimitLines();
			chart.getAxisLeft().addLimitLine(upperLimitLine);
		}
	}

	public void clearChart() {
	}
}
