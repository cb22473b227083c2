package app.dialer.keypad;

import android.graphics.Bitmap;

/**
 * Pictures shared between screens for as long as the process lives.
 */
public class Backgrounds {
    /**
     * The cropped background from CropActivity; null shows the bundled background.
     */
    public static Bitmap backgroundBitmap;
    /**
     * The recent picture picked in the settings grid; the cancel button clears it.
     */
    public static Bitmap selectedBackground;
}
