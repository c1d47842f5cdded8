// Stand-in for MPAndroidChart v3.0.3 (com.github.mikephil.charting), which no registry here serves: keeps what it is given, draws nothing.
package com.github.mikephil.charting.highlight;

/** A highlighted value; the stand-in charts never produce one from a touch. */
public class Highlight {
}
