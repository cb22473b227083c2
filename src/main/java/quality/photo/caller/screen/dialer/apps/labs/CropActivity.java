/*
 * Lets the user crop an image to a 9:16 frame and keeps the result as the app-wide wallpaper. The
 * crop button stores the cropped bitmap in Backgrounds.backgroundBitmap, where MainActivity and
 * ThemeFragment read it, and then returns to the settings screen.
 */
package quality.photo.caller.screen.dialer.apps.labs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import app.dialer.keypad.Backgrounds;

public class CropActivity extends Activity {
    public ImageCropView cropView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_activity_crop);

        this.cropView = this.findViewById(R.id.image);

        // The launching intent must carry data, and its URI string is passed as the file path.
        this.cropView.setImageFilePath(this.getIntent().getData().toString());
        this.cropView.setAspectRatio(9, 16);

        this.findViewById(R.id.crop_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Taps are ignored while the view reports a scale change in progress.
                if (!CropActivity.this.cropView.isChangingScale()) {
                    Backgrounds.backgroundBitmap = CropActivity.this.cropView.getCroppedImage();
                    Intent i = new Intent(CropActivity.this, Quality_SettingActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    CropActivity.this.startActivity(i);
                }
            }
        });
    }
}
