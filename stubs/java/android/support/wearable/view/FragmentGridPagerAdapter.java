/*
 * Stand-in for the wearable support library's FragmentGridPagerAdapter (com.google.android.support:wearable,
 * not served here): the pages of a GridViewPager, one fragment per row and column. Only the members
 * that the app overrides, and the fragment manager that the pager shows them with.
 */
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;

public abstract class FragmentGridPagerAdapter {

    final FragmentManager fragmentManager;

    public FragmentGridPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getFragment(int row, int column);

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);
}
