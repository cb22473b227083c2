/*
 * Drawable that paints one Bitmap at its natural size with dithering and bitmap filtering on, and
 * reports the bitmap's dimensions as its intrinsic and minimum size. Alpha and colour-filter
 * changes go to the single Paint used for drawing.
 */
package app.drawable.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapBackedDrawable extends Drawable {
    public Bitmap bitmap = null;
    public int intrinsicWidth = 0;
    public int intrinsicHeight = 0;
    public Paint paint;

    public BitmapBackedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap leaves both sizes at 0, and draw then paints nothing.
        if (bitmap != null) {
            this.intrinsicWidth = bitmap.getWidth();
            this.intrinsicHeight = bitmap.getHeight();
        }
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Drawn at the canvas origin without scaling, so setBounds neither moves nor stretches
            // it.
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getMinimumHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getMinimumWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the bitmap's pixels are.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
