/*
 * Lets the user choose one of six bundled sound clips, or none, and stores the choice as an
 * integer under "CONNECT_CHK_SOUND" in the default shared preferences. onCreate does all setup in
 * a fixed order. It loads a banner and an interstitial ad, binds the rows, ticks and labels, and
 * loads the six clips into one SoundPool. It then ticks the row matching the stored value and
 * attaches the click listeners. Each sound row shows its own tick, plays its clip as a preview,
 * unmutes the system stream and saves 1 to 6, while the none row mutes the system stream and saves
 * 7.
 */
package quality.photo.caller.screen.dialer.apps.labs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.dialer.keypad.SoundCallback;

/**
 * All views and the pool are public fields filled in onCreate, and the click listeners read them
 * later, so none of them may be used before onCreate has run.
 */
public class sound_activity extends Activity {

    /**
     * These are the clickable rows, one per choice: rows 1 to 6 match stored values 1 to 6, and
     * the none row matches 7 or any other value.
     */
    public RelativeLayout typeNoneLayout;
    public RelativeLayout type1Layout;
    public RelativeLayout type2Layout;
    public RelativeLayout type3Layout;
    public RelativeLayout type4Layout;
    public RelativeLayout type5Layout;
    public RelativeLayout type6Layout;
    /**
     * These are tick images, and one of them is meant to be VISIBLE at a time to mark the current
     * choice; each listener sets all seven explicitly rather than tracking the previous tick.
     */
    public ImageView typeNoneImage;
    public ImageView type1Image;
    public ImageView type2Image;
    public ImageView type3Image;
    public ImageView type4Image;
    public ImageView type5Image;
    public ImageView type6Image;
    /**
     * These are row captions, and their only use here is to receive the bundled regular typeface.
     */
    public TextView typeNoneLabel;
    public TextView type1Label;
    public TextView type2Label;
    public TextView type3Label;
    public TextView type4Label;
    public TextView type5Label;
    public TextView type6Label;
    public ImageView backButton;
    /**
     * One pool holds all six clips, so a preview plays without reloading; it is created in
     * onCreate and released in onDestroy.
     */
    public SoundPool soundPool;
    /**
     * These are the IDs returned by SoundPool.load, in the same order as R.raw.my1 to my6; play
     * takes these IDs, not the resource IDs.
     */
    public int sound1Id;
    public int sound2Id;
    public int sound3Id;
    public int sound4Id;
    public int sound5Id;
    public int sound6Id;
    /**
     * It is created and loaded once in onCreate and is consulted only by the back key.
     */
    public InterstitialAd interstitialAd;
    /**
     * These are the default shared preferences, so any other code reading "CONNECT_CHK_SOUND" from
     * them sees the value saved here.
     */
    public SharedPreferences preferences;

    @Override
    public void onBackPressed() {
        // If the interstitial has not finished loading, or never loaded, the screen just closes;
        // when it is ready, the ad is shown instead of calling finish here.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because every findViewById below looks up ids in it and
        // would return null otherwise.
        setContentView(R.layout.qualitysound_activity);

        // The preferences are read here, before the tick setup further down that depends on them.
        preferences = PreferenceManager.getDefaultSharedPreferences(sound_activity.this);

        // The banner needs no further handling after loadAd; it is only looked up and loaded here.
        AdView adView = this.findViewById(R.id.google_ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        interstitialAd.setAdListener(new SoundCallback(sound_activity.this));
        // The interstitial gets its own AdRequest, built separately from the banner's.
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);

        typeNoneImage = findViewById(R.id.img_type_none);
        type1Image = findViewById(R.id.img_type1);
        type2Image = findViewById(R.id.img_type2);
        type3Image = findViewById(R.id.img_type3);
        type4Image = findViewById(R.id.img_type4);
        type5Image = findViewById(R.id.img_type5);
        type6Image = findViewById(R.id.img_type6);

        typeNoneLayout = findViewById(R.id.rel_type_none);
        type1Layout = findViewById(R.id.rel_type1);
        type2Layout = findViewById(R.id.rel_type2);
        type3Layout = findViewById(R.id.rel_type3);
        type4Layout = findViewById(R.id.rel_type4);
        type5Layout = findViewById(R.id.rel_type5);
        type6Layout = findViewById(R.id.rel_type6);

        typeNoneLabel = findViewById(R.id.txt_type_none);
        type1Label = findViewById(R.id.txt_type1);
        type2Label = findViewById(R.id.txt_type2);
        type3Label = findViewById(R.id.txt_type3);
        type4Label = findViewById(R.id.txt_type4);
        type5Label = findViewById(R.id.txt_type5);
        type6Label = findViewById(R.id.txt_type6);

        backButton=findViewById(R.id.imgView_back);

        // One Typeface is built from assets and shared by all seven labels rather than loaded once
        // per label.
        Typeface regularFont = Typeface.createFromAsset(this.getAssets(), "SOURCESANSPRO-REGULAR.OTF");
        typeNoneLabel.setTypeface(regularFont);
        type1Label.setTypeface(regularFont);
        type2Label.setTypeface(regularFont);
        type3Label.setTypeface(regularFont);
        type4Label.setTypeface(regularFont);
        type5Label.setTypeface(regularFont);
        type6Label.setTypeface(regularFont);


        // Up to 10 clips can play at once on the music stream, so tapping rows quickly overlaps
        // previews instead of cutting them off until that limit is reached.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        // load works asynchronously, so tapping a row before its clip has decoded plays nothing;
        // the application context is used for loading, not the activity.
        sound1Id = soundPool.load(getApplicationContext(), R.raw.my1, 1);
        sound2Id = soundPool.load(getApplicationContext(), R.raw.my2, 2);
        sound3Id = soundPool.load(getApplicationContext(), R.raw.my3, 3);
        sound4Id = soundPool.load(getApplicationContext(), R.raw.my4, 4);
        sound5Id = soundPool.load(getApplicationContext(), R.raw.my5, 5);
        sound6Id = soundPool.load(getApplicationContext(), R.raw.my6, 6);


        // 1..6 select a sound, anything else (including 7 = muted) shows "none"
        int soundSetting = preferences.getInt("CONNECT_CHK_SOUND", 0);

        // The tick is restored from the saved value: 1 to 6 tick their row, and 0 (nothing saved
        // yet, the getInt default), 7 (none) or any other number fall to the last branch and tick
        // the none row.
        if (soundSetting == 1) {
            type1Image.setVisibility(View.VISIBLE);
            type2Image.setVisibility(View.INVISIBLE);
            type3Image.setVisibility(View.INVISIBLE);
            type4Image.setVisibility(View.INVISIBLE);
            type5Image.setVisibility(View.INVISIBLE);
            type6Image.setVisibility(View.INVISIBLE);

        } else if (soundSetting == 2) {

            type2Image.setVisibility(View.VISIBLE);
            type1Image.setVisibility(View.INVISIBLE);
            type3Image.setVisibility(View.INVISIBLE);
            type4Image.setVisibility(View.INVISIBLE);
            type5Image.setVisibility(View.INVISIBLE);
            type6Image.setVisibility(View.INVISIBLE);

        } else if (soundSetting == 3) {

            type3Image.setVisibility(View.VISIBLE);
            type2Image.setVisibility(View.INVISIBLE);
            type1Image.setVisibility(View.INVISIBLE);
            type4Image.setVisibility(View.INVISIBLE);
            type5Image.setVisibility(View.INVISIBLE);
            type6Image.setVisibility(View.INVISIBLE);

        } else if (soundSetting == 4) {

            type4Image.setVisibility(View.VISIBLE);
            type3Image.setVisibility(View.INVISIBLE);
            type2Image.setVisibility(View.INVISIBLE);
            type1Image.setVisibility(View.INVISIBLE);
            type5Image.setVisibility(View.INVISIBLE);
            type6Image.setVisibility(View.INVISIBLE);

        } else if (soundSetting == 5) {

            type5Image.setVisibility(View.VISIBLE);
            type4Image.setVisibility(View.INVISIBLE);
            type3Image.setVisibility(View.INVISIBLE);
            type2Image.setVisibility(View.INVISIBLE);
            type1Image.setVisibility(View.INVISIBLE);
            type6Image.setVisibility(View.INVISIBLE);

        } else if (soundSetting == 6) {

            typeNoneImage.setVisibility(View.INVISIBLE);
            type6Image.setVisibility(View.VISIBLE);
            type5Image.setVisibility(View.INVISIBLE);
            type4Image.setVisibility(View.INVISIBLE);
            type3Image.setVisibility(View.INVISIBLE);
            type2Image.setVisibility(View.INVISIBLE);
            type1Image.setVisibility(View.INVISIBLE);

        } else  {
            typeNoneImage.setVisibility(View.VISIBLE);
            type3Image.setVisibility(View.INVISIBLE);
            type2Image.setVisibility(View.INVISIBLE);
            type1Image.setVisibility(View.INVISIBLE);
            type4Image.setVisibility(View.INVISIBLE);
            type5Image.setVisibility(View.INVISIBLE);
            type6Image.setVisibility(View.INVISIBLE);

        }

        // This returns to the settings screen; with FLAG_ACTIVITY_CLEAR_TOP, if that screen is
        // already in the task, the activities above it (this one included) are removed rather than
        // a second copy being stacked on top.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(sound_activity.this, Quality_SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Choosing none plays no preview and mutes the system stream; on this screen, only tapping
        // a sound row unmutes it again.
        typeNoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeNoneImage.setVisibility(View.VISIBLE);
                type1Image.setVisibility(View.INVISIBLE);
                type2Image.setVisibility(View.INVISIBLE);
                type3Image.setVisibility(View.INVISIBLE);
                type4Image.setVisibility(View.INVISIBLE);
                type5Image.setVisibility(View.INVISIBLE);
                type6Image.setVisibility(View.INVISIBLE);

                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);

                SharedPreferences.Editor editor = preferences.edit();
                // Saving 7 rather than 0 records an explicit "none", while 0 is what onCreate
                // reads when nothing was ever saved; both tick the none row.
                editor.putInt("CONNECT_CHK_SOUND", 7);
                // commit writes synchronously and returns only once the value is stored, so
                // onCreate sees it on the next visit.
                editor.commit();
            }
        });

        type1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeNoneImage.setVisibility(View.INVISIBLE);
                type1Image.setVisibility(View.VISIBLE);
                type2Image.setVisibility(View.INVISIBLE);
                type3Image.setVisibility(View.INVISIBLE);
                type4Image.setVisibility(View.INVISIBLE);
                type5Image.setVisibility(View.INVISIBLE);
                type6Image.setVisibility(View.INVISIBLE);


                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                // Preview loudness follows the music volume setting; for example, a current index
                // of 5 out of a maximum of 15 gives 5 / 15 ≈ 0.33 for both channels, and a setting
                // of 0 makes the preview silent.
                float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Both operands are float, so this is real division; with int operands, anything
                // below the maximum would give 0 and silence the preview.
                float volume = actualVolume / maxVolume;

                // Priority is 1, a loop count of 0 plays the clip once, and a rate of 1f is normal
                // speed.
                soundPool.play(sound1Id, volume, volume, 1, 0, 1f);
                // Gives back the system sounds that choosing "none" muted.
                audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("CONNECT_CHK_SOUND", 1);
                editor.commit();
            }
        });

        // This row repeats the steps of row 1 with sound2Id and stored value 2; the rows differ
        // only in which tick, clip and number they use.
        type2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeNoneImage.setVisibility(View.INVISIBLE);
                type2Image.setVisibility(View.VISIBLE);
                type1Image.setVisibility(View.INVISIBLE);
                type3Image.setVisibility(View.INVISIBLE);
                type4Image.setVisibility(View.INVISIBLE);
                type5Image.setVisibility(View.INVISIBLE);
                type6Image.setVisibility(View.INVISIBLE);

                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float volume = actualVolume / maxVolume;

                soundPool.play(sound2Id, volume, volume, 1, 0, 1f);
                audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("CONNECT_CHK_SOUND", 2);
                editor.commit();
            }
        });

        // This row follows the same pattern with sound3Id and value 3.
        type3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeNoneImage.setVisibility(View.INVISIBLE);
                type3Image.setVisibility(View.VISIBLE);
                type2Image.setVisibility(View.INVISIBLE);
                type1Image.setVisibility(View.INVISIBLE);
                type4Image.setVisibility(View.INVISIBLE);
                type5Image.setVisibility(View.INVISIBLE);
                type6Image.setVisibility(View.INVISIBLE);

                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float volume = actualVolume / maxVolume;

                soundPool.play(sound3Id, volume, volume, 1, 0, 1f);
                audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("CONNECT_CHK_SOUND", 3);
                editor.commit();
            }
        });

        // This row follows the same pattern with sound4Id and value 4.
        type4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeNoneImage.setVisibility(View.INVISIBLE);
                type4Image.setVisibility(View.VISIBLE);
                type2Image.setVisibility(View.INVISIBLE);
                type3Image.setVisibility(View.INVISIBLE);
                type1Image.setVisibility(View.INVISIBLE);
                type5Image.setVisibility(View.INVISIBLE);
                type6Image.setVisibility(View.INVISIBLE);

                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float volume = actualVolume / maxVolume;

                soundPool.play(sound4Id, volume, volume, 1, 0, 1f);
                audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("CONNECT_CHK_SOUND", 4);
                editor.commit();
            }
        });

        // This row follows the same pattern with sound5Id and value 5.
        type5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeNoneImage.setVisibility(View.INVISIBLE);
                type4Image.setVisibility(View.INVISIBLE);
                type2Image.setVisibility(View.INVISIBLE);
                type3Image.setVisibility(View.INVISIBLE);
                type1Image.setVisibility(View.INVISIBLE);
                type5Image.setVisibility(View.VISIBLE);
                type6Image.setVisibility(View.INVISIBLE);

                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float volume = actualVolume / maxVolume;

                soundPool.play(sound5Id, volume, volume, 1, 0, 1f);
                audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("CONNECT_CHK_SOUND", 5);
                editor.commit();
            }
        });

        // This is the last row, with sound6Id and value 6; the volume is again the music stream's
        // current level divided by its maximum.
        type6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeNoneImage.setVisibility(View.INVISIBLE);
                type4Image.setVisibility(View.INVISIBLE);
                type2Image.setVisibility(View.INVISIBLE);
                type3Image.setVisibility(View.INVISIBLE);
                type1Image.setVisibility(View.INVISIBLE);
                type5Image.setVisibility(View.INVISIBLE);
                type6Image.setVisibility(View.VISIBLE);
                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float volume = actualVolume / maxVolume;

                soundPool.play(sound6Id, volume, volume, 1, 0, 1f);
                audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("CONNECT_CHK_SOUND", 6);
                editor.commit();
            }
        });
    }

    /** The six samples are released with the screen. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release, the IDs in sound1Id to sound6Id no longer refer to loaded clips, so play
        // must not be called on this pool again.
        soundPool.release();
    }
}
