/*
 * Keeps the tab strip in step with the ViewPager: when a page is selected, the matching tab is
 * shown as current and the pager adapter is told to refresh, while scroll callbacks are ignored.
 */
package app.dialer.keypad;

import androidx.viewpager.widget.ViewPager;

import quality.photo.caller.screen.dialer.apps.labs.MainActivity;

public class MainPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    public MainPageChangeListener(MainActivity mainact)
    {
        activity = mainact;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        activity.tabLayout.setCurrentTab(i);
        activity.viewPager.getAdapter().notifyDataSetChanged();
    }

    public final MainActivity activity;
}
