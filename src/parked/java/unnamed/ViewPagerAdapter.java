/*
 * Pages over a list of PagerItem objects, using each item's string key as the page object. e
 * creates the item's view, inserts it into the pager and returns the key. f matches a view to a
 * key, c finds a key's position, and a removes a position's view. Positions outside the list make
 * these methods return null or do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewPagerAdapter extends Yp2 {
    public final ArrayList items = new ArrayList();

    @Override
    public final void a(ViewPager viewPager, int itemPosition, Object object){
        if (!this.items.isEmpty() && itemPosition >= 0 && itemPosition < this.items.size()) {
            // Removes whatever view the item currently reports. A position outside the list is
            // ignored silently.
            viewPager.removeView(((PagerItem) this.items.get(itemPosition)).getView());
        }
    }

    @Override
    public final int b() {
        return this.items.size();
    }

    @Override
    public final int c(Object item) {
        // Null or non-String objects, or an empty list, give -1.
        if (item != null && (item instanceof String) && !this.items.isEmpty()) {
            for (int i = 0; i < this.items.size(); i++) {
                // With duplicate keys, the first position wins.
                if (((PagerItem) this.items.get(i)).getKey().equals(item)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final CharSequence d(int position) {
        if (this.items.isEmpty() || position < 0 || position >= this.items.size()) {
            return null;
        }
        return ((PagerItem) this.items.get(position)).getTitle();
    }

    @Override
    public final Object e(ViewPager viewPager, int itemPosition) {
        if (!this.items.isEmpty() && itemPosition >= 0 && itemPosition < this.items.size()) {
            PagerItem page = (PagerItem) this.items.get(itemPosition);
            Context context = viewPager.getContext();
            // Without a context the page is neither created nor added, and null is returned.
            if (!(context == null || page == null)) {
                View view = page.createView(context);
                // Index 0 inserts the new view at the front of the pager's child list.
                viewPager.addView(view, 0);
                return page.getKey();
            }
        }
        return null;
    }

    @Override
    public final boolean f(View view, Object object) {
        if (object != null && (object instanceof String) && view != null) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                PagerItem page = (PagerItem) it.next();
                // Both the key and the exact view instance, compared by identity, must match.
                if (page.getKey().equals(object) && page.getView() == view) {
                    return true;
                }
            }
        }
        return false;
    }
}
