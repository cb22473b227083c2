package app.dialer.keypad;

import com.google.android.gms.ads.AdListener;

import quality.photo.caller.screen.dialer.apps.labs.Quality_speed_dial_activity;

/**
 * Only onAdClosed() reacts, by finishing the held speed-dial activity; onAdFailedToLoad(int) and
 * onAdLoaded() do nothing.
 */
public class SpeedDialCallback extends AdListener {
    public final Quality_speed_dial_activity activity;

    public SpeedDialCallback(final Quality_speed_dial_activity activity) {
        super();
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
