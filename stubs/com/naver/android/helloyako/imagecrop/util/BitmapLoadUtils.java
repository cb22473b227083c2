// Stand-in for the image-crop library's bitmap loader (com.naver.android.helloyako:imagecropview):
// decodes a picture file no larger than a given size.
package com.naver.android.helloyako.imagecrop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoadUtils {

    private BitmapLoadUtils() {
    }

    /**
     * Returns the picture at path, first sampled down by a power of two when useSampleSize is set,
     * then scaled (aspect kept) so neither side exceeds maxWidth x maxHeight. Null when the file
     * cannot be read or decoded.
     */
    public static Bitmap decode(String path, int maxWidth, int maxHeight, boolean useSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }

        int sampleSize = 1;
        if (useSampleSize) {
            // Halve while the halved picture still covers the bound on some side, so the
            // scaling below only ever shrinks.
            while (options.outWidth / (sampleSize * 2) >= maxWidth
                    || options.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        int scaledWidth = Math.max(1, Math.round(width * scale));
        int scaledHeight = Math.max(1, Math.round(height * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
