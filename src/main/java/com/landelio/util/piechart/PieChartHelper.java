/*
 * Configures MPAndroidChart pie charts and loads slices into them, with the hole and slice spacing
 * taken from the shared MCQTemplate settings. initPiChart sets the styling and starts a Y
 * animation. setPieData builds one slice per PieHelper with its own color, formats the values with
 * AppValueFormatter, and can replace the center text.
 */
package com.landelio.util.piechart;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.landelio.util.MCQTemplate;

import java.util.ArrayList;

/**
 * Sets up pie charts and fills them with data.
 */

public class PieChartHelper {

	private final MCQTemplate mcqTemplate;

	public PieChartHelper() {
		// The template is fetched once here and then read by both public methods.
		mcqTemplate = MCQTemplate.get();
	}

	private SpannableString generateCenterSpannableText(String centerText) {

		SpannableString s = new SpannableString(centerText);
		s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, s.length(), 0);

		return s;
	}

	public void initPiChart(PieChart mChart, SpannableString centreTextSpannableString) {

		// Slice values are shown as percentages of the total, which AppValueFormatter then rounds
		// and suffixes with " %".
		mChart.setUsePercentValues(true);
		mChart.getDescription().setEnabled(false);
		mChart.setDragDecelerationFrictionCoef(0.95f);

		// initPiChartCentreText
		mChart.setCenterText(centreTextSpannableString);

		// The center text is drawn only when the hole is enabled; without a hole it is turned off.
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

		mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		Legend l = mChart.getLegend();
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
		l.setOrientation(Legend.LegendOrientation.VERTICAL);
		l.setDrawInside(false);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(0f);
		l.setYOffset(0f);
		// The legend is styled but then disabled, so none of these settings are visible while it
		// stays off.
		l.setEnabled(false);

		// entry label styling
		mChart.setEntryLabelColor(Color.BLACK);
		mChart.setEntryLabelTextSize(12f);
	}

	public void setPieData(PieChart mChart, ArrayList<PieHelper> entries, SpannableString span) {
		ArrayList<PieEntry> pieEntries = new ArrayList<>();
		ArrayList<Integer> colorsArray = new ArrayList<>();

		// Entries and colors are added in the same order, so the color at each index belongs to
		// the slice at that index.
		for (PieHelper helper : entries) {
			pieEntries.add(new PieEntry(helper.getPercent(), helper.getTitle()));
			colorsArray.add(helper.getColor());
		}

		PieDataSet dataSet = new PieDataSet(pieEntries, "");
		dataSet.setDrawIcons(false);
		dataSet.setSliceSpace(mcqTemplate.getChartSliceSpace());
		dataSet.setIconsOffset(new MPPointF(0f, 40f));
		dataSet.setSelectionShift(5f);

		dataSet.setColors(colorsArray);

		PieData pieData = new PieData(dataSet);
		pieData.setValueFormatter(new AppValueFormatter());
		pieData.setValueTextSize(14f);
		pieData.setValueTextColor(Color.WHITE);
		mChart.setData(pieData);
		mChart.setDrawEntryLabels(false);

		// A null span keeps the center text that initPiChart set.
		if (span != null)
			mChart.setCenterText(span);

		// Passing null clears any highlighted slice left from earlier data.
		mChart.highlightValues(null);

		mChart.invalidate();

	}
}
