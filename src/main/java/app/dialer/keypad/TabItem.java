package app.dialer.keypad;

import b.b.a.e.a_2;

/**
 * Holds a tab's title and its normal and selected icon resource ids.
 */
public class TabItem implements a_2 {
    public String title;
    public int iconResId;
    public int selectedIconResId;

    public TabItem(String title, int iconResId, int selectedIconResId) {
        this.title = title;
        this.iconResId = iconResId;
        this.selectedIconResId = selectedIconResId;
    }
}
