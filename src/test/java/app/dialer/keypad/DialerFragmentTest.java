/*
 * Robolectric tests of the keypad page inside MainActivity. They cover typing and deleting, the
 * contact name for the typed number, and key colours from the stored theme. They also cover the
 * call, message and add-contact intents, speed-dial long presses read from SpeedDial, and key
 * sounds, where a silent choice mutes the system stream instead. Each test installs fake providers
 * and the sample device, then opens a fresh main screen through keypad(). clearSpeedDial resets
 * SpeedDial's static fields after every test.
 */
package app.dialer.keypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import device.ContactsProvider;
import device.MediaProvider;
import device.SampleDevice;
import quality.photo.caller.screen.dialer.apps.labs.MainActivity;
import quality.photo.caller.screen.dialer.apps.labs.R;

@RunWith(RobolectricTestRunner.class)
public class DialerFragmentTest {
    /**
     * Indexed by the stored sound or theme choice from 1 to 6. Slot 0 is padding so that choice n
     * reads entry n.
     */
    private static final int[] SOUNDS = {0, R.raw.my1, R.raw.my2, R.raw.my3, R.raw.my4, R.raw.my5, R.raw.my6};
    private static final int[] THEMES = {0, R.color.theme1, R.color.theme2, R.color.theme3,
            R.color.theme4, R.color.theme5, R.color.theme6};
    private final Application phone = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    @Before
    public void setUpPhone() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        SampleDevice.install(phone);
    }

    @After
    public void clearSpeedDial() {
        // SpeedDial's fields are static and live on across tests in the same JVM. Numbers set here
        // would otherwise leak into the next test.
        SpeedDial.voiceCallNumber = null;
        SpeedDial.numberTwo = null;
        SpeedDial.numberThree = null;
        SpeedDial.numberFour = null;
        SpeedDial.numberFive = null;
        SpeedDial.numberSix = null;
        SpeedDial.numberSeven = null;
        SpeedDial.numberEight = null;
        SpeedDial.numberNine = null;
    }

    private void store(String key, int value) {
        // commit writes synchronously, so the next keypad() call reads the new value.
        PreferenceManager.getDefaultSharedPreferences(phone).edit().putInt(key, value).commit();
    }

    /** The keypad page of a freshly opened main screen. */
    private DialerFragment keypad() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so the page's posted work finishes. keypadFragments holds the DialerFragment
        // at index 1.
        return (DialerFragment) main.keypadFragments.get(1);
    }

    /** The colour of the keys, which the theme sets; the page itself stays see-through. */
    private static int keyColor(DialerFragment k) {
        // Checking that the page has no background makes sure the theme colour is found on the key
        // drawable alone.
        assertNull(k.rootView.getBackground());
        return ((GradientDrawable) k.oneButton.getDrawable()).getColor().getDefaultColor();
    }

    private static void tap(View... keys) {
        for (View key : keys) {
            key.performClick();
        }
    }

    /**
     * Each digit sits at its own index, so digits(k)[n] is the n key.
     */
    private static ImageView[] digits(DialerFragment k) {
        return new ImageView[]{k.zeroButton, k.oneButton, k.twoButton, k.threeButton, k.fourButton,
                k.fiveButton, k.sixButton, k.sevenButton, k.eightButton, k.nineButton};
    }

    private static void touch(View key) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // Calls the key's touch listener directly with a DOWN, without view dispatch, to trigger
        // the key sound.
        shadowOf(key).getOnTouchListener().onTouch(key, down);
    }

    private int played(DialerFragment keypad, int sound) {
        // Counts the SoundPool's playbacks of one raw resource, picked by choice number.
        return shadowOf(keypad.soundPool).getResourcePlaybacks(SOUNDS[sound]).size();
    }

    private boolean systemMuted() {
        return ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).isStreamMute(AudioManager.STREAM_SYSTEM);
    }

    private String next() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void typingAppendsShowsTheContactNameAndDeleteRemoves() {
        DialerFragment k = keypad();
        tap(k.fiveButton, k.fiveButton, k.fiveButton, k.zeroButton, k.oneButton, k.zeroButton);
        // After 555010, which is only a prefix of Anna Berg's number, no name shows. The name
        // appears once the whole 5550101 matches.
        assertEquals("", k.nameView.getText().toString());
        tap(k.oneButton);
        assertEquals("5550101", k.numberView.getText().toString());
        assertEquals("Anna Berg", k.nameView.getText().toString());

        tap(k.starButton, k.twoButton, k.threeButton, k.fourButton, k.sixButton, k.sevenButton,
                k.eightButton, k.nineButton, k.hashButton);
        assertEquals("5550101*2346789#", k.numberView.getText().toString());
        tap(k.deleteButton);
        assertEquals("5550101*2346789", k.numberView.getText().toString());
        // A long press on delete clears the whole number, not just one digit.
        k.deleteButton.performLongClick();
        assertEquals("", k.numberView.getText().toString());
    }

    @Test
    public void keypadLayoutFollowsTheStoredTheme() {
        // With no stored theme, the keys take theme1, the same as choice 1.
        assertEquals(ContextCompat.getColor(phone, R.color.theme1), keyColor(keypad()));
        for (int theme = 1; theme <= 6; theme++) {
            store("CONNECT_SELECT_THEME", theme);
            assertEquals(ContextCompat.getColor(phone, THEMES[theme]), keyColor(keypad()));
        }
    }

    @Test
    public void callMessageAndAddContactHandTheTypedNumberToThePhone() {
        DialerFragment k = keypad();
        tap(k.fiveButton, k.fiveButton, k.fiveButton, k.zeroButton, k.oneButton, k.zeroButton, k.fourButton);
        tap(k.callButton);
        assertEquals(Intent.ACTION_CALL + " tel:5550104", next());
        tap(k.messageButton);
        assertEquals(Intent.ACTION_SENDTO + " smsto:5550104", next());
        tap(k.addContactButton);
        assertEquals(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT + " tel:5550104", next());

        // The number is cleared first, then a service code is typed. Its scheme-specific part must
        // read back as *#06#, so the # signs are not lost as a URI fragment.
        k.deleteButton.performLongClick();
        tap(k.starButton, k.hashButton, k.zeroButton, k.sixButton, k.hashButton);
        tap(k.callButton);
        assertEquals("*#06#", shadowOf(main).getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void callWithNoNumberShowsPleaseEnterNumberToast() {
        DialerFragment k = keypad();
        tap(k.callButton);
        assertEquals("Plese enter number!", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void longPressOnOneToNineCallsThatKeysSpeedDialNumber() {
        SpeedDial.voiceCallNumber = "5550001";
        SpeedDial.numberTwo = "5550002";
        SpeedDial.numberThree = "5550003";
        SpeedDial.numberFour = "5550004";
        SpeedDial.numberFive = "5550005";
        SpeedDial.numberSix = "5550006";
        SpeedDial.numberSeven = "5550007";
        SpeedDial.numberEight = "5550008";
        SpeedDial.numberNine = "5550009";
        // keys[n] is digit n, so each long press on 1 to 9 must call 555000n from that key's own
        // field.
        ImageView[] keys = digits(keypad());
        for (int key = 1; key <= 9; key++) {
            keys[key].performLongClick();
            assertEquals(Intent.ACTION_CALL + " tel:555000" + key, next());
        }
    }

    @Test
    public void aSpeedDialCallThePhoneRefusesIsCaughtAndTheHeldDigitIsNotTyped() {
        SpeedDial.numberTwo = "5550002";
        DialerFragment k = keypad();
        // With checkActivities on, starting an activity that nothing can handle throws. The
        // speed-dial call is refused this way.
        shadowOf(phone).checkActivities(true);
        long now = SystemClock.uptimeMillis();
        // A real DOWN followed by idling twice the long-press timeout fires the long press. The
        // later UP must not also count as a tap that types 2.
        k.twoButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        k.twoButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", k.numberView.getText().toString());
    }

    @Test
    public void longPressWithoutSpeedDialToastsNoVoiceCallOnOneAndNoSpeedDialElsewhere() {
        ImageView[] keys = digits(keypad());
        // Key 1 has its own voice-call message, while keys 2 to 9 share the speed-dial one.
        // ShadowToast.reset makes each check see only that key's toast.
        keys[1].performLongClick();
        assertEquals("No voice call available!", ShadowToast.getTextOfLatestToast());
        for (int key = 2; key <= 9; key++) {
            ShadowToast.reset();
            keys[key].performLongClick();
            assertEquals("No Speed Dial Available!", ShadowToast.getTextOfLatestToast());
        }
        assertNull(next());
    }

    @Test
    public void keyTouchPlaysTheChosenSoundAndNoneMutes() {
        store("CONNECT_CHK_SOUND", 5);
        DialerFragment k = keypad();
        for (View key : digits(k)) {
            touch(key);
        }
        touch(k.starButton);
        touch(k.hashButton);
        touch(k.deleteButton);
        // Ten digits plus star, hash and delete make 13 touches. All of them play sound 5 and no
        // other.
        assertEquals(13, played(k, 5));
        assertEquals(0, played(k, 1) + played(k, 2) + played(k, 3) + played(k, 4) + played(k, 6));
        assertFalse(systemMuted());

        // Choice 7 lies outside the six sounds. Nothing plays, and touching a key mutes the system
        // stream until pause unmutes it.
        store("CONNECT_CHK_SOUND", 7);
        k = keypad();
        touch(k.fiveButton);
        assertTrue(systemMuted());
        for (int sound = 1; sound <= 6; sound++) {
            assertEquals(0, played(k, sound));
        }
        screen.pause();
        assertFalse(systemMuted());
    }

    @Test
    public void soundChoiceMissingPlaysNoneAndMutesAndEachChoicePlaysOnlyItsOwn() {
        for (int choice = 1; choice <= 6; choice++) {
            store("CONNECT_CHK_SOUND", choice);
            DialerFragment k = keypad();
            touch(k.oneButton);
            for (int sound = 1; sound <= 6; sound++) {
                assertEquals(sound == choice ? 1 : 0, played(k, sound));
            }
            assertFalse(systemMuted());
        }

        // With no stored choice, the keypad acts like the silent choice: nothing plays and the
        // system stream is muted.
        PreferenceManager.getDefaultSharedPreferences(phone).edit().clear().commit();
        DialerFragment k = keypad();
        touch(k.oneButton);
        for (int sound = 1; sound <= 6; sound++) {
            assertEquals(0, played(k, sound));
        }
        assertTrue(systemMuted());
    }
}
