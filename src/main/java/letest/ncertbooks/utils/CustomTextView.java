/*
 * Draws text with a black outline by painting it twice: first as a 6 px black stroke, then filled
 * in its own colour on top, so the fill covers the inner half of the stroke.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class CustomTextView extends AppCompatTextView {
    private static final float mStrokeWidth = 6;// Defines outline stroke width
    private final int mOutlineColor;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOutlineColor = ContextCompat.getColor(context, android.R.color.black);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour must be read before setTextColor replaces it, so that the fill pass can
        // restore it.
        final int textColor = getTextColors().getDefaultColor();
        setTextColor(mOutlineColor);
        getPaint().setStrokeWidth(mStrokeWidth);
        getPaint().setStyle(Paint.Style.STROKE);
        // This first pass draws only the outline; the second call below paints the normal fill
        // over it.
        super.onDraw(canvas);
        setTextColor(textColor);
        getPaint().setStrokeWidth(0);
        getPaint().setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
    }
}
