package com.landelio.util.linechart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.landelio.R;

/**
 * The constructor takes a layout resource, so the view is not meant to be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class LineMarkerView extends MarkerView {

	private final TextView tvContent;

	public LineMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		// find your layout components
		tvContent = findViewById(R.id.tvContent);
	}

	@Override
	public MPPointF getOffset() {
		// Shifts the marker left by half its width and up by its full height, so it sits centred
		// above the touched point.
		return new MPPointF(-(getWidth() / 2), -getHeight());
	}

	// callbacks every time the MarkerView is redrawn, can be used to update the
	// content (user-interface)
	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		// Candle entries show their high value; all others show their y value; both with no
		// decimals.
		if (e instanceof CandleEntry) {
			CandleEntry ce = (CandleEntry) e;
			tvContent.setText(Utils.formatNumber(ce.getHigh(), 0, true));
		} else {
			tvContent.setText(Utils.formatNumber(e.getY(), 0, true));
		}
		super.refreshContent(e, highlight);
	}
}
