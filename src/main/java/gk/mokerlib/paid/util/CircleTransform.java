/*
 * Picasso transformation that crops a bitmap to its centred square and paints that square as a
 * circle on a new bitmap of the same side. For a 200x100 source the side is 100 and the crop
 * starts at x 50, y 0.
 */
package gk.mokerlib.paid.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // Bitmap.createBitmap can return the source itself when the crop covers the whole image,
        // so the source is recycled only when a separate copy exists.
        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        if (squaredBitmap != source) {
            source.recycle();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // CLAMP only matters outside the bitmap's bounds, and the circle stays within the square,
        // so it has no visible effect.
        BitmapShader shader = new BitmapShader(squaredBitmap,
                BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Using half the side as both centre and radius makes the circle touch all four edges.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        squaredBitmap.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // Picasso uses this key to tell this transform's cached results apart from others.
        return "circle";
    }

}
