/*
 * Checks the key-tone screen. Each row shows a single check mark, stores its choice under
 * CONNECT_CHK_SOUND and plays its sample through the activity's SoundPool. The none row instead
 * stores 7, plays nothing and mutes the system stream. ROWS, CHECKS and SAMPLES are parallel
 * arrays indexed by row, with 0 for none.
 */
package quality.photo.caller.screen.dialer.apps.labs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import app.dialer.keypad.SoundCallback;

@RunWith(RobolectricTestRunner.class)
public class SoundActivityTest {
    private static final int[] ROWS = {R.id.rel_type_none, R.id.rel_type1, R.id.rel_type2, R.id.rel_type3,
            R.id.rel_type4, R.id.rel_type5, R.id.rel_type6};
    private static final int[] CHECKS = {R.id.img_type_none, R.id.img_type1, R.id.img_type2, R.id.img_type3,
            R.id.img_type4, R.id.img_type5, R.id.img_type6};
    /**
     * Row 0 has no sample, and only indexes 1 to 6 of this array are read.
     */
    private static final int[] SAMPLES = {0, R.raw.my1, R.raw.my2, R.raw.my3, R.raw.my4, R.raw.my5, R.raw.my6};

    private final Context context = RuntimeEnvironment.getApplication();

    private void assertOnlyCheck(sound_activity activity, int row) {
        for (int i = 0; i < CHECKS.length; i++) {
            // Unchecked marks are expected to be INVISIBLE, not GONE.
            assertEquals("check " + i, i == row ? View.VISIBLE : View.INVISIBLE,
                    activity.findViewById(CHECKS[i]).getVisibility());
        }
    }

    private int storedSound() {
        // Returns 0 when nothing has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("CONNECT_CHK_SOUND", 0);
    }

    @Test
    public void tappingARowChecksItPlaysItsSampleAtMediaVolumeAndStoresIt() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Integer division: with a maximum of 15 the volume is set to 7, and the expected playback
        // volume is then 7/15, about 0.467.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        float volume = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC)
                / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        sound_activity activity = Robolectric.buildActivity(sound_activity.class).setup().get();
        ShadowSoundPool pool = shadowOf(activity.soundPool);

        for (int row = 1; row <= 6; row++) {
            activity.findViewById(ROWS[row]).performClick();
            assertOnlyCheck(activity, row);
            assertEquals(row, storedSound());
            // Each tap must play its own sample exactly once, at the media stream's share of its
            // maximum volume.
            assertEquals("sound " + row, 1, pool.getResourcePlaybacks(SAMPLES[row]).size());
            assertEquals(volume, pool.getResourcePlaybacks(SAMPLES[row]).get(0).leftVolume, 0.001f);
        }

        // Clears the recorded playbacks so the none tap can be shown to play nothing.
        pool.clearPlayed();
        activity.findViewById(R.id.rel_type_none).performClick();
        assertOnlyCheck(activity, 0);
        // The none row stores 7, not 0, while an empty preference reads as 0.
        assertEquals(7, storedSound());
        assertTrue(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
        for (int row = 1; row <= 6; row++) {
            assertEquals(0, pool.getResourcePlaybacks(SAMPLES[row]).size());
        }
        activity.findViewById(ROWS[3]).performClick();
        // Picking a real sound again lifts the system mute.
        assertFalse(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
    }

    @Test
    public void openingShowsTheStoredChoice() {
        for (int stored = 1; stored <= 7; stored++) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("CONNECT_CHK_SOUND", stored).commit();
            sound_activity activity = Robolectric.buildActivity(sound_activity.class).setup().get();
            // A stored 7 opens with the none row checked.
            assertOnlyCheck(activity, stored == 7 ? 0 : stored);
        }
    }

    @Test
    public void backLeavesTheScreen() {
        sound_activity activity = Robolectric.buildActivity(sound_activity.class).setup().get();
        activity.findViewById(R.id.imgView_back).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Quality_SettingActivity.class.getName(), next.getComponent().getClassName());
        // The back image starts settings with FLAG_ACTIVITY_CLEAR_TOP, whereas the system back
        // button only finishes the screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingTheInterstitialFinishesTheScreen() {
        sound_activity activity = Robolectric.buildActivity(sound_activity.class).setup().get();
        // Closing the interstitial through the callback finishes the activity it was given.
        new SoundCallback(activity).onAdClosed();
        assertTrue(activity.isFinishing());
    }
}
