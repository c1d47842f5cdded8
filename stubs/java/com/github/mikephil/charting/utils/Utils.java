// Stand-in for MPAndroidChart v3.0.3 (com.github.mikephil.charting), which no registry here serves: keeps what it is given, draws nothing.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    /** Formats with the given number of decimals, e.g. (1234.5f, 0, true) gives "1,235". */
    public static String formatNumber(float number, int digits, boolean separateThousands) {
        StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(number);
    }

    /** Rounds to one significant digit, e.g. 0.0234 gives 0.02 and 87 gives 90. */
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0f;
        }
        return new BigDecimal(number).round(new MathContext(1, RoundingMode.HALF_UP)).floatValue();
    }

    public static double nextUp(double d) {
        return Math.nextUp(d);
    }

    /** Sets out to the point at the given distance and angle (degrees, clockwise from 3 o'clock) from center. */
    public static void getPosition(MPPointF center, float dist, float angle, MPPointF out) {
        double radians = Math.toRadians(angle);
        out.x = (float) (center.x + dist * Math.cos(radians));
        out.y = (float) (center.y + dist * Math.sin(radians));
    }

    public static float convertDpToPixel(float dp) {
        // Uses the system display density and needs no setup in this stub; MPAndroidChart reads
        // metrics stored by Utils.init and returns dp unchanged before that call.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
