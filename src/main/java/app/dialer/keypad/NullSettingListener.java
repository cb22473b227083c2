/*
 * Ad listener that ignores load failures. Its constructor accepts the settings activity but keeps
 * no reference to it.
 */
package app.dialer.keypad;

import com.google.android.gms.ads.AdListener;

import quality.photo.caller.screen.dialer.apps.labs.Quality_SettingActivity;

public class NullSettingListener extends AdListener {
    public NullSettingListener(Quality_SettingActivity activity) {
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

}
