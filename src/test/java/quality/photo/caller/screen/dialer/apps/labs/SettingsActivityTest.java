/*
 * Exercises Quality_SettingActivity, the crop screen and the screens that show a cropped
 * background, against replaced contact and media providers. AsyncTask work is made synchronous, so
 * each click's effects are visible as soon as the call returns. Chosen and cropped pictures pass
 * between screens through the statics Backgrounds.selectedBackground and
 * Backgrounds.backgroundBitmap, which tests read directly. clearStatics resets both, along with
 * Quality_SettingActivity.instance, after every test. Gallery picks are simulated by answering the
 * activity's recorded chooser request with a media URI.
 */
package quality.photo.caller.screen.dialer.apps.labs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.dialer.keypad.Backgrounds;
import device.ContactsProvider;
import device.MediaProvider;
import device.SampleDevice;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsActivityTest {
    /**
     * Opaque ARGB colors that the assertions expect to find in the sample pictures and in the
     * cropped result.
     */
    private static final int BLUE = 0xFF1E88E5;
    private static final int GREEN = 0xFF43A047;
    private static final int RED = 0xFFE53935;
    private static final int YELLOW = 0xFFFDD835;

    private final Context phone = RuntimeEnvironment.getApplication();

    @Before
    public void setUpPhone() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Every AsyncTask runs on the calling thread, so a load finishes within the click or
        // launch that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void clearStatics() {
        Backgrounds.backgroundBitmap = null;
        Backgrounds.selectedBackground = null;
        // Cleared so a screen from one test is not still referenced by the next.
        Quality_SettingActivity.instance = null;
    }

    private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // One simulated second lets delayed posts, such as pager or grid updates, run before the
        // test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static Bitmap shown(Activity activity, int id) {
        // Assumes the view holds a BitmapDrawable. Any other drawable, or none, fails with an
        // exception rather than an assertion message.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int gridPictureColor(Quality_SettingActivity settings, int position) {
        // Each grid cell is a ViewGroup whose first child holds the picture. getChildAt counts
        // only cells that are currently attached.
        ImageView picture = (ImageView) ((ViewGroup) settings.gridView.getChildAt(position)).getChildAt(0);
        // Reads one pixel near the corner as the cell's color.
        return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(5, 5);
    }

    /** The gallery picker answered with a picture row of the media provider. */
    private static Intent pickFromGallery(Quality_SettingActivity settings, Uri picture) {
        settings.galleryButton.performClick();
        // The chooser is recorded in two queues. The for-result queue gives its request code, 99,
        // and the intent that receiveResult needs.
        ShadowActivity.IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(99, chooser.requestCode);
        // Pops the same chooser from the plain started list, so the final getNextStartedActivity
        // returns only what the result handling launched.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
        // The chooser wraps the real request in EXTRA_INTENT: a get-content intent for any image
        // type.
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(settings).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the result handling started nothing, as happens when the picture
        // cannot be loaded.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void showsThemePagesIndicatorCheckedThemeAdSlotAndThreeNewestPictures() throws Exception {
        SampleDevice.install(phone);
        // Theme 5 is stored, so only its check mark should show.
        PreferenceManager.getDefaultSharedPreferences(phone).edit().putInt("CONNECT_SELECT_THEME", 5).commit();
        Quality_SettingActivity settings = launch(Quality_SettingActivity.class, null);

        assertEquals(2, settings.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, settings.findViewById(R.id.imgview_done1).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.imgview_done5).getVisibility());
        assertNotNull(settings.findViewById(R.id.fl_adplaceholder));

        // The indicator is drawn on page 1 and again after returning to page 0, and differing
        // pixels show that it tracks the page.
        settings.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap secondPage = draw(settings.pageIndicator);
        settings.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, settings.viewPager.getCurrentItem());
        assertFalse(secondPage.sameAs(draw(settings.pageIndicator)));

        // The sample pictures must produce exactly three cells, in the order yellow, red, green.
        assertEquals(3, settings.gridView.getChildCount());
        assertEquals(YELLOW, gridPictureColor(settings, 0));
        assertEquals(RED, gridPictureColor(settings, 1));
        assertEquals(GREEN, gridPictureColor(settings, 2));
    }

    @Test
    public void galleryPictureIsCroppedIntoTheBackgroundOfPreviewsAndMainScreen() throws Exception {
        SampleDevice.install(phone);
        Quality_SettingActivity settings = launch(Quality_SettingActivity.class, null);

        // Row 1 of the media provider; after cropping, its corner pixel is expected to be blue.
        Intent crop = pickFromGallery(settings, Uri.parse("content://media/external/images/media/1"));
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        CropActivity cropScreen = launch(CropActivity.class, crop);
        // The crop button stores the result in Backgrounds.backgroundBitmap and starts settings
        // again.
        cropScreen.findViewById(R.id.crop_btn).performClick();
        Bitmap background = Backgrounds.backgroundBitmap;
        assertEquals(BLUE, background.getPixel(0, 0));
        assertEquals(Quality_SettingActivity.class.getName(),
                shadowOf(cropScreen).getNextStartedActivity().getComponent().getClassName());

        // Fresh launches of every screen that shows the background must show this exact Bitmap
        // object, since assertSame rejects an equal copy.
        settings = launch(Quality_SettingActivity.class, null);
        assertSame(background, shown(settings, R.id.theme_one_background));
        assertSame(background, shown(settings, R.id.theme_four_background));
        assertSame(background, shown(launch(Quality_Theme_Activity.class, null), R.id.imgView_background));
        assertSame(background, shown(launch(MainActivity.class, null), R.id.lin_main_bg));
    }

    @Test
    public void aPictureThatCannotBeLoadedGivesAToast() throws Exception {
        // Text bytes under a .jpg name give a row that exists but cannot be decoded.
        File broken = new File(phone.getFilesDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes());
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, broken.getAbsolutePath());
        Uri picture = phone.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Quality_SettingActivity settings = launch(Quality_SettingActivity.class, null);

        // The toast names the file path for an undecodable row, and the URI itself for a row that
        // does not exist, such as 999.
        assertNull(pickFromGallery(settings, picture));
        assertEquals("Failed to load image " + broken.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        Uri gone = Uri.parse("content://media/external/images/media/999");
        assertNull(pickFromGallery(settings, gone));
        assertEquals("Failed to load image " + gone, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensWithAnEmptyGridWhenThePhoneHasNoPictureList() {
        // Drops every registered provider, so the media query has nothing to answer it, yet the
        // screen must still open with an empty grid.
        ShadowContentResolver.reset();
        Quality_SettingActivity settings = launch(Quality_SettingActivity.class, null);
        assertEquals(0, settings.gridView.getChildCount());
    }

    @Test
    public void recentPictureTapShowsItInPickPanelAndCancelBringsGridBack() throws Exception {
        SampleDevice.install(phone);
        Quality_SettingActivity settings = launch(Quality_SettingActivity.class, null);

        // Position 1 and id 1 pick the second cell, which holds the red picture.
        settings.gridView.performItemClick(settings.gridView.getChildAt(1), 1, 1);
        assertEquals(View.VISIBLE, settings.pickLayout.getVisibility());
        assertEquals(View.GONE, settings.gridLayout.getVisibility());
        assertEquals(RED, shown(settings, R.id.imgview_back_Image).getPixel(5, 5));
        // The tapped picture is held in Backgrounds.selectedBackground until cancel clears it.
        assertEquals(RED, Backgrounds.selectedBackground.getPixel(5, 5));

        settings.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, settings.pickLayout.getVisibility());
        assertEquals(View.VISIBLE, settings.gridLayout.getVisibility());
        assertNull(Backgrounds.selectedBackground);
    }

    @Test
    public void cropKeepsNineBySixteenForWideAndTallPictures() throws Exception {
        // One wide picture (400 by 300) and one tall picture (100 by 400) are each cropped, and
        // both must come out at 9:16.
        for (int[] size : new int[][]{{400, 300}, {100, 400}}) {
            File picture = new File(phone.getFilesDir(), size[0] + "x" + size[1] + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888)
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The data URI is a bare file path with no file: or content: scheme.
            CropActivity cropScreen = launch(CropActivity.class, new Intent().setData(Uri.parse(picture.getAbsolutePath())));
            cropScreen.findViewById(R.id.crop_btn).performClick();
            Bitmap crop = Backgrounds.backgroundBitmap;
            // 9/16 is 0.5625, so width-to-height ratios from 0.5525 to 0.5725 pass; 90 by 160 is
            // exact.
            assertEquals(9f / 16, (float) crop.getWidth() / crop.getHeight(), 0.01f);
        }
    }

    @Test
    public void cancelClearsACropAndRestoresGridAndBundledPreviews() throws Exception {
        SampleDevice.install(phone);
        Bitmap crop = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        // A crop that is already stored makes the screen open on the pick panel with the grid
        // hidden.
        Backgrounds.backgroundBitmap = crop;
        Quality_SettingActivity settings = launch(Quality_SettingActivity.class, null);
        assertEquals(View.GONE, settings.gridLayout.getVisibility());
        assertSame(crop, shown(settings, R.id.imgview_back_Image));

        settings.cancelButton.performClick();
        // After cancel, the grid returns with all three pictures, the stored crop is gone, and the
        // theme previews no longer show it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, settings.gridLayout.getVisibility());
        assertEquals(3, settings.gridView.getChildCount());
        assertNull(Backgrounds.backgroundBitmap);
        assertNull(((ImageView) settings.findViewById(R.id.theme_one_background)).getDrawable());
    }
}
