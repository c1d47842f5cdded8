package com.landelio.util.piechart;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.github.mikephil.charting.charts.PieChart;
import com.landelio.util.MCQTemplate;

import j3.b_2;

import java.util.ArrayList;

import l3.e_2;

import m3.i_2;
import m3.p_2;
import m3.q_2;
import m3.r_2;

import q3.h_2;

import t3.a_2;

/**
 * Sets up pie charts and fills them with data.
 */

public class PieChartHelper {

	private final MCQTemplate mcqTemplate;

	public PieChartHelper() {
		mcqTemplate = MCQTemplate.get();
	}

	private SpannableString generateCenterSpannableText(String centerText) {

		SpannableString s = new SpannableString(centerText);
		s.setSpan(new ForegroundColorSpan(a_2.c()), 0, s.length(), 0);

		return s;
	}

	/**
	 * The centre text is set even when the hole is off, but it is only drawn when the template
	 * enables the hole.
	 */
	public void initPiChart(PieChart mChart, SpannableString centreTextSpannableString) {

		// Percent mode makes the chart show each slice as its share of the total, which
		// AppValueFormatter then suffixes with " %".
		mChart.setUsePercentValues(true);
		mChart.getDescription().g(false);
		mChart.setDragDecelerationFrictionCoef(0.95f);

		// initPiChartCentreText
		mChart.setCenterText(centreTextSpannableString);

		if (mcqTemplate.isChartHoleEnable()) {
			mChart.setDrawHoleEnabled(true);
			mChart.setHoleColor(Color.WHITE);

			mChart.setTransparentCircleColor(Color.WHITE);
			mChart.setTransparentCircleAlpha(110);

			mChart.setHoleRadius(50f);
			mChart.setTransparentCircleRadius(55f);

			mChart.setDrawCenterText(true);
		} else {
			mChart.setDrawHoleEnabled(false);
			mChart.setDrawCenterText(false);
		}

		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(true);
		mChart.setHighlightPerTapEnabled(true);

		mChart.g(1400, b_2.c_2.EaseInOutQuad);
		e_2 l = mChart.getLegend();
		l.M(e_2.g_2.TOP);
		l.K(e_2.d_2.RIGHT);
		l.L(e_2.e_3.VERTICAL);
		l.H(false);
		l.N(7f);
		l.O(0f);
		l.j(0f);
		l.g(false);

		// entry label styling
		mChart.setEntryLabelColor(Color.BLACK);
		mChart.setEntryLabelTextSize(12f);
	}

	/**
	 * Each entry adds one slice and one colour in the same order, so colours line up with slices
	 * by index.
	 */
	public void setPieData(PieChart mChart, ArrayList<PieHelper> entries, SpannableString span) {
		ArrayList<r_2> pieEntries = new ArrayList<>();
		ArrayList<Integer> colorsArray = new ArrayList<>();

		for (PieHelper helper : entries) {
			pieEntries.add(new r_2(helper.getPercent(), helper.getTitle()));
			colorsArray.add(helper.getColor());
		}

		// An empty label, because the legend is disabled in initPiChart.
		q_2 dataSet = new q_2(pieEntries, "");
		dataSet.I0(false);
		dataSet.V0(mcqTemplate.getChartSliceSpace());
		dataSet.M0(new t3.e_2(0f, 40f));
		dataSet.U0(5f);

		dataSet.G0(colorsArray);

		i_2<h_2> pieData = new p_2(dataSet);
		pieData.t(new AppValueFormatter());
		pieData.v(14f);
		pieData.u(Color.WHITE);
		mChart.setData(pieData);
		mChart.setDrawEntryLabels(false);

		// A null span keeps the centre text set in initPiChart.
		if (span != null)
			mChart.setCenterText(span);

		// Passing null clears any highlighted slice left from earlier data.
		mChart.p(null);

		mChart.invalidate();

	}
}
