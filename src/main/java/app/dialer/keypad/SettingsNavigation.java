package app.dialer.keypad;

import android.content.Intent;

import quality.photo.caller.screen.dialer.apps.labs.MainActivity;
import quality.photo.caller.screen.dialer.apps.labs.Quality_SettingActivity;

public class SettingsNavigation extends b.c.b.a.a.b_2
{

    public final MainActivity activity;

    public SettingsNavigation(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void a()
    {
        Intent intent = new Intent(activity, Quality_SettingActivity.class);
        // 0x4000000 is Intent.FLAG_ACTIVITY_CLEAR_TOP, which reuses an existing settings screen in
        // the task.
        intent.addFlags(0x4000000);
        activity.startActivity(intent);
        // The ad request starts after the settings screen is launched.
        activity.loadAd();
    }

    @Override
    public void a(int i)
    {
    }

    @Override
    public void d()
    {
    }
}
