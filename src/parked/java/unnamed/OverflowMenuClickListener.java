/*
 * Builds one SimpleMenuItem at construction, titled with toolbar.h and bound to the context of
 * toolbar.a, and on each click passes that same item with id 0 to onMenuItemSelected on toolbar.k.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A click listener that reports its menu item as selected to the toolbar's window callback.
 */
public final class OverflowMenuClickListener implements View.OnClickListener {

    public final androidx.appcompat.widget.c toolbar;
    public final SimpleMenuItem menuItem;

    public OverflowMenuClickListener(androidx.appcompat.widget.c toolbar) {
        this.toolbar = toolbar;
        Context context = this.toolbar.a.getContext();
        CharSequence title = this.toolbar.h;
        SimpleMenuItem item = new SimpleMenuItem();
        item.shortcutNumericModifiers = 4096;
        item.shortcutAlphabeticModifiers = 4096;
        item.iconTintList = null;
        item.iconTintMode = null;
        item.hasIconTint = false;
        item.hasIconTintMode = false;
        item.flags = 16;
        item.context = context;
        item.title = title;
        menuItem = item;
    }

    @Override
    public final void onClick(View v) {
        // The call is skipped when k is null or l is false, so a click in either state does
        // nothing.
        if (this.toolbar.k != null && this.toolbar.l) {
            this.toolbar.k.onMenuItemSelected(0, this.menuItem);
        }
    }
}
