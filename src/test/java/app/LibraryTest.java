/*
 * Robolectric tests with native graphics, so text is really measured and bitmaps really drawn.
 * They cover AutofitHelper shrinking a single line to its width, the CubicEasing curves, and
 * BitmapBackedDrawable painting its bitmap at the canvas origin.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.animation.easing.CubicEasing;
import app.drawable.bitmap.BitmapBackedDrawable;
import app.ui.autofit.AutofitHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {

    /**
     * Builds a 40px single-line TextView and measures and lays it out at an exact width and 100px
     * height. This gives AutofitHelper a real width to fit against.
     */
    private static TextView laidOutLine(String text, int width) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setSingleLine();
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        view.setText(text);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 100);
        return view;
    }

    @Test
    public void autofitShrinksALongLineToItsWidthButNotBelowTheMinimum() {
        String text = "5550101 Anna Berg mobile";
        TextView view = laidOutLine(text, 200);
        new AutofitHelper(view).setEnabled(true);
        float size = view.getTextSize();
        // At 40px the text overflows 200px, so the size must fall below 40 yet stay at 8 or more.
        // The shrunk text must then fit within the width.
        assertTrue("size " + size, size < 40 && size >= 8);
        assertTrue(view.getPaint().measureText(text) <= 200);

        TextView floored = laidOutLine(text, 200);
        // With a 30px floor set, the fit may not go lower, so the size is pinned at exactly 30.
        new AutofitHelper(floored).setMinTextSize(TypedValue.COMPLEX_UNIT_PX, 30).setEnabled(true);
        assertEquals(30f, floored.getTextSize(), 0.01f);
    }

    @Test
    public void cubicEasingCurvesAtStartMiddleAndEnd() {
        CubicEasing easing = new CubicEasing();
        // Arguments are time, start, change and duration. Halfway through, the out curve is at 1 -
        // 0.5^3 = 0.875, well ahead of linear.
        assertEquals(0, easing.easeOutCubic(0, 0, 1, 1), 1e-9);
        assertEquals(0.875, easing.easeOutCubic(0.5, 0, 1, 1), 1e-9);
        assertEquals(1, easing.easeOutCubic(1, 0, 1, 1), 1e-9);
        assertEquals(10 + 0.875 * 20, easing.easeOutCubic(1, 10, 20, 2), 1e-9);

        // Here the start is 10, the change 20 and the duration 2. At t = 0.5 the fraction 0.25
        // gives 4 * 0.25^3 = 0.0625. t = 1.5 mirrors it as 1 - 0.0625 = 0.9375, and t = 1 sits at
        // the midpoint, 20.
        assertEquals(10, easing.easeInOutCubic(0, 10, 20, 2), 1e-9);
        assertEquals(10 + 0.0625 * 20, easing.easeInOutCubic(0.5, 10, 20, 2), 1e-9);
        assertEquals(20, easing.easeInOutCubic(1, 10, 20, 2), 1e-9);
        assertEquals(10 + 0.9375 * 20, easing.easeInOutCubic(1.5, 10, 20, 2), 1e-9);
        assertEquals(30, easing.easeInOutCubic(2, 10, 20, 2), 1e-9);
    }

    @Test
    public void bitmapBackedDrawableDrawsItsBitmapAtTheOrigin() {
        Bitmap picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        BitmapBackedDrawable drawable = new BitmapBackedDrawable(picture);
        assertEquals(4, drawable.getIntrinsicWidth());
        assertEquals(3, drawable.getIntrinsicHeight());

        Bitmap screen = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.WHITE);
        drawable.draw(new Canvas(screen));
        // A 4x3 bitmap covers pixels (0,0) to (3,2). Column 4 and row 3 must stay white, which
        // shows there is no scaling or offset.
        assertEquals(Color.RED, screen.getPixel(0, 0));
        assertEquals(Color.RED, screen.getPixel(3, 2));
        assertEquals(Color.WHITE, screen.getPixel(4, 0));
        assertEquals(Color.WHITE, screen.getPixel(0, 3));
    }
}
