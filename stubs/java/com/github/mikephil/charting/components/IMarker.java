// Stand-in for MPAndroidChart v3.0.3 (com.github.mikephil.charting), which no registry here serves: keeps what it is given, draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Only two methods; the library's interface also has draw and an offset-at-point method.
 */
public interface IMarker {
    MPPointF getOffset();

    void refreshContent(Entry e, Highlight highlight);
}
