package app.dialer.keypad;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import quality.photo.caller.screen.dialer.apps.labs.Quality_SettingActivity;
import quality.photo.caller.screen.dialer.apps.labs.sound_activity;

/**
 * When onAdClosed() runs, opens sound_activity and then asks the settings activity to refresh its ads. Ad
 * load failures are ignored.
 */
public class SoundSettingListener extends AdListener {
    public final Quality_SettingActivity activity;
    public SoundSettingListener(Quality_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(activity, sound_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.refreshAds();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
    @Override
    public void onAdLoaded() {

    }
}
