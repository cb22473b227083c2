/*
 * Works opposite to MainPageChangeListener: a tapped tab moves the activity's ViewPager to the
 * same index, so tabs and pages share one numbering.
 */
package app.dialer.keypad;

import com.flyco.tablayout.listener.OnTabSelectListener;

import quality.photo.caller.screen.dialer.apps.labs.MainActivity;

public class TabSelectionListener
    implements OnTabSelectListener
{

    public final MainActivity activity;

    public TabSelectionListener(MainActivity mainact)
    {
        activity = mainact;
    }

    /**
     * A tapped tab shows its page.
     */
    @Override
    public void onTabSelect(int i)
    {
        activity.viewPager.setCurrentItem(i);
    }

    /**
     * A reselected tab does nothing.
     */
    @Override
    public void onTabReselect(int i)
    {
    }
}
