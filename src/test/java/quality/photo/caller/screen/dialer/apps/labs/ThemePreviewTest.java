/*
 * Checks under Robolectric the way from the theme grid in Quality_SettingActivity to
 * Quality_Theme_Activity and back. It tracks two integers the screens keep in default shared
 * preferences: CONNECT_THEME for the tapped theme and CONNECT_SELECT_THEME for the chosen one.
 * openPreview taps a theme, follows the intent this starts and compares the preview's picture with
 * the full-size drawable, and assertReturnsToSettings checks the way back. Native graphics give
 * decoded bitmaps real pixels, so sameAs compares actual pictures.
 */
package quality.photo.caller.screen.dialer.apps.labs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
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

import java.time.Duration;

import device.MediaProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemePreviewTest {
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUpPhone() {
        // Registered before each test so that queries to MediaStore.AUTHORITY reach MediaProvider
        // and do not find no provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void clearSettingsInstance() {
        // A static field outlives the test, so clearing it keeps one test's settings screen from
        // reaching the next.
        Quality_SettingActivity.instance = null;
    }

    private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the tasks the start posted, so callers see the screen after that posted work.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps a theme in settings and opens the preview the app starts for it. */
    private Quality_Theme_Activity openPreview(Quality_SettingActivity settings, int themeId, int theme,
            int fullTheme) {
        settings.findViewById(themeId).performClick();
        // The tap alone stores the theme number before the preview opens, for example 2 for
        // R.id.theme_two.
        assertEquals(theme, preferences.getInt("CONNECT_THEME", 0));
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(Quality_Theme_Activity.class.getName(), started.getComponent().getClassName());
        Quality_Theme_Activity preview = launch(Quality_Theme_Activity.class, started);
        // sameAs compares size, configuration and every pixel, so the preview must show exactly
        // the full drawable of the tapped theme.
        assertTrue(((BitmapDrawable) preview.themeMainImage.getDrawable()).getBitmap().sameAs(
                BitmapFactory.decodeResource(preview.getResources(), fullTheme)));
        return preview;
    }

    private static void assertReturnsToSettings(Quality_Theme_Activity preview) {
        // getNextStartedActivity removes what it returns, so each call checks one new start.
        Intent started = shadowOf(preview).getNextStartedActivity();
        assertEquals(Quality_SettingActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void selectInThePreviewStoresTheThemeAndSettingsShowItsCheck() {
        Quality_SettingActivity settings = launch(Quality_SettingActivity.class, null);
        Quality_Theme_Activity preview = openPreview(settings, R.id.theme_two, 2, R.drawable.fulltheme2);
        assertEquals(View.INVISIBLE, preview.selectThemeButton.getVisibility());
        assertEquals(View.INVISIBLE, preview.closeButton.getVisibility());
        // Both buttons stay hidden at first and are visible once two seconds of looper time have
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, preview.selectThemeButton.getVisibility());
        assertEquals(View.VISIBLE, preview.closeButton.getVisibility());

        preview.selectThemeButton.performClick();
        assertEquals(2, preferences.getInt("CONNECT_SELECT_THEME", 0));
        assertReturnsToSettings(preview);
        // Selecting also finishes the settings screen, so a fresh one is launched to read the
        // stored choice: only theme two's check mark shows.
        assertTrue(settings.isFinishing());
        settings = launch(Quality_SettingActivity.class, null);
        assertEquals(View.GONE, settings.findViewById(R.id.imgview_done1).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.imgview_done2).getVisibility());
    }

    @Test
    public void closeAndBackLeaveTheSelectedThemeUnchanged() {
        // commit writes at once, so the stored 3 is there before the settings screen reads it.
        preferences.edit().putInt("CONNECT_SELECT_THEME", 3).commit();
        Quality_SettingActivity settings = launch(Quality_SettingActivity.class, null);
        settings.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        Quality_Theme_Activity preview = openPreview(settings, R.id.theme_five, 5, R.drawable.fulltheme5);
        // Close is tapped only after it has become visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        preview.closeButton.performClick();
        assertReturnsToSettings(preview);
        assertEquals(3, preferences.getInt("CONNECT_SELECT_THEME", 0));

        settings = launch(Quality_SettingActivity.class, null);
        preview = openPreview(settings, R.id.theme_one, 1, R.drawable.fulltheme1);
        // Back is pressed without waiting for the buttons, and it still returns to settings and
        // keeps 3.
        preview.onBackPressed();
        assertReturnsToSettings(preview);
        assertEquals(3, preferences.getInt("CONNECT_SELECT_THEME", 0));
    }
}
