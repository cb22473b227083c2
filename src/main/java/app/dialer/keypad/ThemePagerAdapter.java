/*
 * Serves a two-page theme pager. Page 0 is a new ThemeSelectFragment and page 1 a new
 * ThemeFragment, built on every request; the constructor does not use the Resources it receives.
 */
package app.dialer.keypad;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ThemePagerAdapter extends FragmentStatePagerAdapter {

    public ThemePagerAdapter(FragmentManager fm, Resources resources) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2; // number of pages
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 holds themes 1-3, page 1 themes 4-6.
        return position == 0 ? new ThemeSelectFragment() : new ThemeFragment();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every page has changed, so notifyDataSetChanged
        // recreates the pages.
        return POSITION_NONE;
    }
}
