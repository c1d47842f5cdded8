package com.landelio.util.linechart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.landelio.R;

import l3.h_2;

import m3.k_2;

import o3.c_2;

import t3.e_2;
import t3.i_2;

/**
 * The constructor takes a layout resource, so the view is not meant to be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class LineMarkerView extends h_2 {

	private final TextView tvContent;

	public LineMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		// find your layout components
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	@Override
	public e_2 getOffset() {
		// Shifts the marker left by half its width and up by its full height, so it sits centred
		// above the touched point.
		return new e_2(-(getWidth() / 2), -getHeight());
	}

	// callbacks every time the MarkerView is redrawn, can be used to update the
	// content (user-interface)
	@Override
	public void refreshContent(k_2 e, c_2 highlight) {
		// Entries of type m3.h_2 show the value from h(); all others show c(); both with no
		// decimals.
		if (e instanceof m3.h_2) {
			m3.h_2 ce = (m3.h_2) e;
			tvContent.setText(i_2.h(ce.h(), 0, true));
		} else {
			tvContent.setText(i_2.h(e.c(), 0, true));
		}
		super.refreshContent(e, highlight);
	}
}
