/*
 * Holds one tab's title and two icon resource ids for CommonTabLayout. The selected state returns
 * selectedIconResId and the unselected state returns iconResId, which is the constructor's middle
 * argument.
 */
package app.dialer.keypad;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabItem implements CustomTabEntity {
    public String title;
    public int iconResId;
    public int selectedIconResId;

    public TabItem(String title, int iconResId, int selectedIconResId) {
        this.title = title;
        this.iconResId = iconResId;
        this.selectedIconResId = selectedIconResId;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIconResId;
    }

    @Override
    public int getTabUnselectedIcon() {
        return iconResId;
    }
}
