/*
 * Supplies the shared grid behaviour for the watchface list fragments: it inflates the grid
 * layout, finds the header, grid and empty views inside a given root view, builds the default
 * adapter and turns a grid click into a start of the watchface detail screen. The find methods are
 * final, so every subclass locates its views by the same ids, while createAdapter and createView
 * may be overridden, as the author fragment does to add its shuffle header.
 */
package com.ralvevan.facerrel.ui.fragments;

import com.ralvevan.facerrel.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity;
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity;
import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBar;

import java.util.ArrayList;

import unnamed.BaseListFragment;
import unnamed.WatchfaceListAdapter;
import unnamed.WatchfaceItem;
import unnamed.WatchfaceRowBinder;

/**
 * Fragment for displaying a paged list of Watchface objects in a grid.
 */
public abstract class BaseWatchfaceListFragment extends BaseListFragment {

    /**
     * Mode which is passed on to the detail screen when a watchface is clicked.
     */
    public MyWatchfacesMode mode = MyWatchfacesMode.NONE;

    @Override
    public WatchfaceListAdapter createAdapter() {
        // The default adapter starts empty and uses the MANAGE row menu; the author and search
        // fragments replace it with NO_MENU.
        return new WatchfaceListAdapter(getActivity(), new ArrayList<WatchfaceItem>(), WatchfaceRowBinder.MenuType.MANAGE);
    }

    @Override
    public final View findHeaderView(View rootView) {
        // A null root gives null instead of throwing, so callers may pass getView() before the
        // view exists or after it is gone, as setAuthorId in the author fragment does.
        if (rootView == null) {
            return null;
        } else {
            return rootView.findViewById(2131362173);
        }
    }

    @Override
    public final GridView findGridView(View rootView) {
        if (rootView == null) {
            return null;
        } else {
            // The cast throws ClassCastException if the view with this id is not a GridView.
            return (GridView) rootView.findViewById(2131362307);
        }
    }

    @Override
    public AdapterView.OnItemClickListener createItemClickListener() {

        return new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Retrieve the current adapter.
                ArrayAdapter<WatchfaceItem> currentAdapter;
                // Both blocks lock the same fragment object; Java monitors are reentrant, so the
                // inner lock never waits on the outer one.
                synchronized (BaseWatchfaceListFragment.this) {
                    BaseListFragment listFragment = BaseWatchfaceListFragment.this;
                    synchronized (listFragment) {
                        currentAdapter = listFragment.listAdapter;
                    }
                }
                // With no adapter yet, the click is ignored and no screen is opened.
                if (currentAdapter != null) {
                    // Open the watchface at the clicked position.
                    Intent intent = new Intent(getActivity(), WatchfaceDetailActivity.class);
                    intent.putExtra("WatchfaceID", currentAdapter.getItem(position).getId());
                    // Every subclass that keeps this listener reports the same "Watchbox" origin.
                    intent.putExtra("AnalyticsOriginExtra", "Watchbox");

                    // Attach the current BottomNavBar tag if possible.
                    Activity activity = getActivity();
                    // The origin tab is added only when the host activity is a
                    // BottomNavBarActivity.
                    if (activity != null && activity instanceof BottomNavBarActivity) {
                        int defaultTab = BottomNavBar.DEFAULT_VALUE;
                        intent.putExtra("BottomNavBarclickOrigin", ((BottomNavBarActivity) activity).getCurrentTag());
                    }

                    // Attach the current mode if possible.
                    BaseWatchfaceListFragment fragment = BaseWatchfaceListFragment.this;
                    MyWatchfacesMode currentMode;
                    synchronized (fragment) {
                        currentMode = fragment.mode;
                    }
                    // The mode defaults to NONE, so this extra is left out only when a caller sets
                    // the mode to null.
                    if (currentMode != null) {
                        intent.putExtra("MyWatchfacesModeExtra", currentMode.toString());
                    }

                    // Start the new activity.
                    if (activity != null) {
                        // The intent is built in any case, but it is only started while the
                        // fragment is still attached to an activity.
                        activity.startActivity(intent);
                    }
                }
            }
        };
    }

    @Override
    public final View findEmptyView(View rootView) {
        if (rootView == null) {
            return null;
        } else {
            return rootView.findViewById(2131362401);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout parameters; the fragment
        // framework adds the returned view to it.
        return inflater.inflate(R.layout.fragment_watchface_grid, container, false);
    }
}
