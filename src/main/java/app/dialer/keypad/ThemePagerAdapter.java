package app.dialer.keypad;

import android.content.res.Resources;

import a.k.a.r;

import androidx.fragment.app.FragmentManager;

public class ThemePagerAdapter extends r {

    public ThemePagerAdapter(FragmentManager fm, Resources resources) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2; // number of pages
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page whenever notifyDataSetChanged is
        // called.
        return POSITION_NONE;
    }
}
