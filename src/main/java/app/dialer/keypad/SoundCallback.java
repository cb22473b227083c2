package app.dialer.keypad;

import com.google.android.gms.ads.AdListener;

import quality.photo.caller.screen.dialer.apps.labs.sound_activity;

/**
 * Only onAdClosed() reacts, by finishing the held sound activity; the other hooks are empty.
 */
public class SoundCallback extends AdListener {
    public final sound_activity activity;

    public SoundCallback(final sound_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }

    @Override
    public void onAdLoaded() {
    }
}
