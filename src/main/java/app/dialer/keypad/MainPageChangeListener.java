package app.dialer.keypad;

import androidx.viewpager.widget.ViewPager;

import quality.photo.caller.screen.dialer.apps.labs.MainActivity;

public class MainPageChangeListener
    implements ViewPager.j
{

    public MainPageChangeListener(MainActivity mainact)
    {
        activity = mainact;
    }

    @Override
    public void a(int i) {

    }

    @Override
    public void a(int i, float f, int j)
    {
    }

    /**
     * Keeps the tab strip at the pager's index. getAdapter() must not be null here.
     */
    @Override
    public void b(int i)
    {
        activity.tabLayout.setCurrentTab(i);
        activity.viewPager.getAdapter().c();
    }

    public final MainActivity activity;
}
