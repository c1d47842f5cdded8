package com.landelio.util.linechart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.landelio.R;
import com.landelio.bean.MCQTestEntity;

import java.util.ArrayList;
import java.util.List;

import l3.e_2;
import l3.g_2;
import l3.i_2;
import l3.j_2;

import m3.k_2;
import m3.l_2;
import m3.m_2;

import p3.d_2;

/**
 * Custom Line Chart
 */
public class LineChartView {

	/**
	 * Text size shared by axis labels and the upper limit line label.
	 */
	private static final float TEXT_SIZE_X_AXIS_Y_AXIS_COUNT = 10f;
	private static final float TEXT_SIZE_MARKS_PERCENT = 9f;
	private final Context context;
	public static final int ANIMATION_DURATION_IN_MILLIS = 1500;
	private boolean isShowAnimation = true;
	private final LineChart chart;

	public LineChartView(View view) {
		context = view.getContext();
		// The layout passed in must contain a view with id lineChart of type LineChart, or later
		// calls fail.
		chart = view.findViewById(R.id.lineChart);
		// An empty no-data text keeps the chart blank until data is set.
		chart.setNoDataText("");
		setupLineChart();
	}

	private void setupLineChart() {
		chart.setBackgroundColor(Color.WHITE);

		chart.getDescription().g(false);

		chart.setTouchEnabled(true);

		chart.setDrawGridBackground(false);
		// The marker shows the value of a tapped point; linking it to the chart lets it stay
		// inside the chart bounds.
		LineMarkerView mv = new LineMarkerView(context, R.layout.mcq_custom_marker_view);
		mv.setChartView(chart); // For bounds control
		chart.setMarker(mv); // Set the marker to the chart

		// enable scaling and dragging
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);
		chart.setPinchZoom(true);

		i_2 xAxis = chart.getXAxis();
		xAxis.m(10f, 10f, 0f);
		xAxis.M(true);
		xAxis.K(true);
		xAxis.N(1f);
		xAxis.i(TEXT_SIZE_X_AXIS_Y_AXIS_COUNT);

		j_2 leftAxis = chart.getAxisLeft();
		j_2 rightAxis = chart.getAxisRight();
		rightAxis.g(false);
		leftAxis.m(10f, 10f, 0f);

		// The left axis is fixed to the 0 to 100 range because the plotted values are mark
		// percentages.
		leftAxis.I(100f);
		leftAxis.J(0f);
		leftAxis.i(TEXT_SIZE_X_AXIS_Y_AXIS_COUNT);

		leftAxis.M(true);
	}

	/**
	 * Runs after every data change, so the animation replays each time unless turned off through
	 * setEnableAnimation.
	 */
	private void startChartAnimation() {
		if (isShowAnimation)
			chart.f(ANIMATION_DURATION_IN_MILLIS);

		e_2 l = chart.getLegend();
		l.J(e_2.c_2.LINE);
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
	public l_2 setChartData(List<MCQTestEntity> mcqTestEntities, String label) {
		// X values start at 1 and keep the list position even when an item is skipped, so skipped
		// items leave gaps rather than shifting later points left.
		ArrayList<k_2> values = new ArrayList<>();
		// One entry per test item, items of type 1 are skipped
		for (int i = 0; i < mcqTestEntities.size(); i++) {
			// An empty list, or one holding only type 1 items, gives a data set with no entries.
			if (mcqTestEntities.get(i).getItemType() != 1)
				values.add(new k_2(i + 1, mcqTestEntities.get(i).getMarksPercent()));
		}
		m_2 set1;
		set1 = new m_2(values, label);
		set1.I0(false);
		set1.e1(m_2.a_2.CUBIC_BEZIER);
		set1.Y0(10f, 5f, 0f);
		set1.F0(Color.BLACK);
		set1.a1(Color.BLACK);
		set1.X0(1f);
		set1.b1(3f);
		set1.c1(false);
		set1.K0(1.0f);
		set1.J0(new DashPathEffect(new float[]{10f, 5f}, 0f));
		set1.L0(15.f);
		set1.a0(TEXT_SIZE_MARKS_PERCENT);
		set1.T0(10f, 5f, 0f);
		set1.U0(true);
		set1.d1(new n3.e_2() {
			@Override
			public float getFillLinePosition(q3.e_2 dataSet, d_2 dataProvider) {
				// The fill runs down to the current minimum of the left axis, which is 0 as set in
				// setupLineChart.
				return chart.getAxisLeft().q();
			}
		});
		// fill drawable for the area of the line
		if (t3.i_2.u() >= 18) {
			// The gradient drawable is used only when the API level reported is 18 or higher;
			// older levels get a plain black fill.
			Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mcq_line_chart_fade_red);
			set1.W0(drawable);
		} else {
			set1.V0(Color.BLACK);
		}
		ArrayList<q3.e_2> dataSets = new ArrayList<>();
		dataSets.add(set1);

		l_2 data = new l_2(dataSets);
		chart.setData(data);

		startChartAnimation();

		return data;
	}

	/**
	 * Returns this so it can be chained before setChartData, which reads the flag.
	 */
	public LineChartView setEnableAnimation(boolean isShowAnimation) {
		this.isShowAnimation = isShowAnimation;
		return this;
	}

	/**
	 * Set upper limit line view on chart
	 */
	public void setUpperLimit(int upperLimit) {
		// Zero or negative values add no line and leave existing limit lines in place.
		if (upperLimit > 0) {
			g_2 upperLimitLine = new g_2(upperLimit);
			upperLimitLine.t(2f);
			upperLimitLine.k(10, 20, 0f);
			upperLimitLine.s(g_2.a_2.RIGHT_TOP);
			upperLimitLine.i(TEXT_SIZE_X_AXIS_Y_AXIS_COUNT);

			// Existing limit lines are removed first, so repeated calls keep a single upper limit
			// line.
			chart.getAxisLeft().H();
			chart.getAxisLeft().k(upperLimitLine);
		}
	}

	public void clearChart() {
	}
}
