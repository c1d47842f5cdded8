// Stand-in for MPAndroidChart v3.0.3 (com.github.mikephil.charting), which no registry here serves: keeps what it is given, draws nothing.
package com.github.mikephil.charting.utils;

/** Maps values to pixels; the stand-in charts draw nothing, so it holds nothing. */
public class Transformer {
}
