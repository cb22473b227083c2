/*
 * Checks MainActivity's pager and tab strip, its choice of background, and its links to and from
 * the settings screen, building a fresh activity in each test. Shared state lives in the static
 * Backgrounds.backgroundBitmap: tests set it before launching, and clearBackground resets it
 * afterwards so later tests start from the bundled picture. Touches are synthesized and the main
 * looper is idled, so scrolls and posted work finish before any assertion.
 */
package quality.photo.caller.screen.dialer.apps.labs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialer.keypad.DialerFragment;
import app.dialer.keypad.Backgrounds;
import device.ContactsProvider;
import device.MediaProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before every test so each new activity finds both providers registered.
     */
    @Before
    public void setUpPhone() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void clearBackground() {
        Backgrounds.backgroundBitmap = null;
    }

    /**
     * Idling after setup lets anything posted during creation, such as the pager's first page,
     * settle before the caller asserts.
     */
    private MainActivity launch(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A finger drag across the pager, from fromX to toX. */
    private void swipe(View pager, float fromX, float toX) {
        // All events share down as their down time, as the events of one gesture must.
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten evenly spaced moves, each 10 ms after the last. For a drag from 0.9w to 0.1w,
            // step 5 lands at 0.9w - 0.8w * 5/10 = 0.5w.
            float x = fromX + (toX - fromX) * step / 10;
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event comes 10 ms after the last move, which is at 100 ms. The one-second idle
        // lets the pager finish its settling scroll.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void opensOnKeypadAndTabTapsAndSwipesChangeThePageWithTheStripFollowing() {
        MainActivity main = launch(null);
        // Two pages, and the keypad at index 1 is the starting page for both the pager and the
        // strip.
        assertEquals(2, main.viewPager.getAdapter().getCount());
        assertEquals("Contact", main.tabLayout.getTitleView(0).getText().toString());
        assertEquals("Keypad", main.tabLayout.getTitleView(1).getText().toString());
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(1, main.tabLayout.getCurrentTab());

        ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(0).performClick();
        // Idled so any scroll or callback posted by the tab click runs before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(0, main.tabLayout.getCurrentTab());

        int width = main.viewPager.getWidth();
        // A right-to-left drag moves one page forward, from Contact back to Keypad, and the strip
        // must follow the pager.
        swipe(main.viewPager, width * 0.9f, width * 0.1f);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(1, main.tabLayout.getCurrentTab());
    }

    @Test
    public void backgroundIsTheCroppedPictureWhenSetElseTheBundledOne() {
        MainActivity plain = launch(null);
        // getDrawable returns a new object on each call, so comparing constant states shows
        // whether both drawables come from the same resource. Without a crop, the bundled picture
        // sits in the view's background and its image slot stays empty.
        assertSame(ContextCompat.getDrawable(plain, R.drawable.background).getConstantState(),
                plain.background.getBackground().getConstantState());
        assertNull(plain.background.getDrawable());

        // 90 by 160 has the 9:16 shape of a crop. A new launch is made so the new activity sees
        // the static as set.
        Backgrounds.backgroundBitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        MainActivity cropped = launch(null);
        assertSame(Backgrounds.backgroundBitmap, ((BitmapDrawable) cropped.background.getDrawable()).getBitmap());
    }

    @Test
    public void settingsButtonOpensSettings() {
        MainActivity main = launch(null);
        main.settingLayout.performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Quality_SettingActivity.class.getName(), settings.getComponent().getClassName());
        // Masking checks that FLAG_ACTIVITY_CLEAR_TOP is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, settings.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void backFromSettingsShowsTheMainScreenWithTheStoredThemeAndBackground() {
        // commit writes synchronously, so theme 4 is stored before either screen is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("CONNECT_SELECT_THEME", 4).commit();
        Backgrounds.backgroundBitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        Quality_SettingActivity settings = Robolectric.buildActivity(Quality_SettingActivity.class).setup().get();
        // Back from settings must start MainActivity, and the recorded intent is launched by hand
        // below.
        settings.onBackPressed();
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        MainActivity main = launch(back);
        // The fragment at index 1 is the keypad page, and its one button's fill color must be the
        // stored theme 4 color.
        DialerFragment keypad = (DialerFragment) main.keypadFragments.get(1);
        assertEquals(ContextCompat.getColor(main, R.color.theme4),
                ((GradientDrawable) keypad.oneButton.getDrawable()).getColor().getDefaultColor());
        assertSame(Backgrounds.backgroundBitmap, ((BitmapDrawable) main.background.getDrawable()).getBitmap());
    }
}
