/*
 * ViewPager page-change listener type that adds no methods of its own.
 */
package app.pager;

import androidx.viewpager.widget.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener
{
}
