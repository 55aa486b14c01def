/*
 * Array adapter that renders watchface items into cells. getView reuses a recycled view when one
 * is given, otherwise inflates the item layout through the hosting Activity's inflater, then hands
 * the view and item to a new WatchfaceRowBinder built with the menu mode and black. The gridView
 * field is set from outside and read only to skip rebinding position 0 once the grid has scrolled
 * past its first rows.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;

public class WatchfaceListAdapter extends ArrayAdapter<WatchfaceItem> {
    public final int itemLayout;
    public final WatchfaceRowBinder.MenuType menuMode;
    /**
     * Assigned from outside and may stay null, in which case the position-0 shortcut in getView
     * never applies.
     */
    public GridView gridView;

    public WatchfaceListAdapter(Context context, ArrayList<WatchfaceItem> values, WatchfaceRowBinder.MenuType menuMode) {
        super(context, R.layout.list_item_watchface, values);
        // layout resource of a list item
        this.itemLayout = R.layout.list_item_watchface;
        // A null menu mode falls back to NO_MENU, so the binder never receives null.
        if (menuMode == null) {
            this.menuMode = WatchfaceRowBinder.MenuType.NO_MENU;
        }
        else {
            this.menuMode = menuMode;
        }
    }

    /**
     * Not supported; always throws.
     */
    public WatchfaceListAdapter() {
        super(null, 0);
        throw null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        /*
         * Keep the first cell as it is while the grid is scrolled past its top rows.
         */
        if ((convertView != null) && (position == 0) && (gridView != null) && (gridView.getFirstVisiblePosition() > 3)) {
            // Example: with the first visible position at 4, a recycled view asked for position 0
            // comes back unchanged, without rebinding.
            return convertView;
        }

        /*
         * Inflate Component View
         */
        if (convertView == null) {
            // Precondition: the adapter's context must be an Activity; any other context type
            // fails this cast on the first inflation.
            Activity context = (Activity)getContext();
            if (context != null) {
                convertView = context.getLayoutInflater().inflate(this.itemLayout, null, false);
            }
        }

        // Positions at or beyond getCount yield null instead of an index exception, which leads to
        // the warning branch below.
        final WatchfaceItem watchface = (getCount() > position ? getItem(position) : null);
        if (convertView != null) {
            if (watchface != null) {
                Context c = getContext();
                if (c != null) {
                    WatchfaceRowBinder itemView = new WatchfaceRowBinder(c, this.menuMode, Color.BLACK);
                    return itemView.bind(convertView, watchface);
                }
            }
            else {
                /*
                 * Report the null entry
                 */
                Log.w(getClass().getSimpleName(), "Encountered a null entry in Watchface list while attempting to initialize view; aborting, copyToDraft entries may appear.");
            }
        }
        // Reached when nothing could be inflated, the item is null or the context is gone; the
        // view is returned unbound, or null if none existed.
        return convertView;
    }
}
