// Stand-in for the image-crop library's view (com.naver.android.helloyako:imagecropview): shows a
// picture file and cuts out its largest centred part with a chosen aspect ratio. It has no
// gestures; the crop area is always that centred part.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.naver.android.helloyako.imagecrop.util.BitmapLoadUtils;

public class ImageCropView extends ImageView {
    private static final int MAX_SIZE = 1000;

    private Bitmap bitmap;
    private int aspectWidth;
    private int aspectHeight;
    // Set while a pinch-zoom is under way; this view has none, so it stays false.
    private boolean changingScale;

    public ImageCropView(Context context) {
        super(context);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageFilePath(String path) {
        bitmap = BitmapLoadUtils.decode(path, MAX_SIZE, MAX_SIZE, true);
        setImageBitmap(bitmap);
    }

    public void setAspectRatio(int width, int height) {
        aspectWidth = width;
        aspectHeight = height;
    }

    public boolean isChangingScale() {
        return changingScale;
    }

    /** The largest centred part of the picture with the set aspect ratio (all of it if none). */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (aspectWidth > 0 && aspectHeight > 0) {
            int fitHeight = Math.round((float) width * aspectHeight / aspectWidth);
            if (fitHeight <= height) {
                height = Math.max(1, fitHeight);
            } else {
                width = Math.max(1, Math.round((float) height * aspectWidth / aspectHeight));
            }
        }
        int x = (bitmap.getWidth() - width) / 2;
        int y = (bitmap.getHeight() - height) / 2;
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }
}
