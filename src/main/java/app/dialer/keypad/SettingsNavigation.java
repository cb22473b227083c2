/*
 * Ad callback that opens the settings screen once an ad is dismissed and then asks the activity to
 * load another ad. The load-success and load-failure callbacks do nothing, so an ad that fails to
 * load never leads to settings through this listener.
 */
package app.dialer.keypad;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import quality.photo.caller.screen.dialer.apps.labs.MainActivity;
import quality.photo.caller.screen.dialer.apps.labs.Quality_SettingActivity;

public class SettingsNavigation extends AdListener
{

    public final MainActivity activity;

    public SettingsNavigation(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onAdClosed()
    {
        Intent intent = new Intent(activity, Quality_SettingActivity.class);
        // Reuses an existing settings screen in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.loadAd();
    }

    @Override
    public void onAdFailedToLoad(int i)
    {
    }

    @Override
    public void onAdLoaded()
    {
    }
}
