package com.ralvevan.facerrel.ui.slipstream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.ui.view.BaseRecyclerView;

import unnamed.WatchfaceItem;

/**
 * A UserWatchboxListTargetViewParse that lays out its list with a grid layout manager.
 */
public class VerticalUserWatchboxListTargetViewParse extends UserWatchboxListTargetViewParse {

    public VerticalUserWatchboxListTargetViewParse(Context context) {
        super(context);
    }

    public VerticalUserWatchboxListTargetViewParse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalUserWatchboxListTargetViewParse(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutID() {
        // Replaces the parent's layout. It must still provide button_view_all and the list id the
        // parent looks up.
        return R.layout.user_watchbox_grid_layout;
    }

    @Override
    public final View createView(Context context) {
        // super.initView runs first, so the GONE default and the "view all" listener from the
        // parent already apply here.
        synchronized (this) {
            //  Call into the superclass to set the base content view:
            final View view = super.createView(context);

            //  If a View was returned, process it further:
            if (view != null) {
                //  Cache an instance of the listView and process further.
                final BaseRecyclerView<WatchfaceItem> recyclerView = getListView();
                // Without a list view, the layout manager and compact-layout changes are skipped,
                // but the view is still returned.
                if (recyclerView != null) {
                    // Three faces a row; the built face rows have one (full) layout, so there is no
                    // compact layout to turn off.
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                }

                return view;
            }

            //  Otherwise, no View is available.
            return null;
        }
    }
}
