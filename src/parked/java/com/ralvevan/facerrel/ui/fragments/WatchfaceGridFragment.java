/*
 * Base grid screen for watchface lists that inflates a grid layout and starts with an empty
 * adapter in manage mode. It also builds the click handler that opens a watchface's detail screen.
 * On click, the handler reads the inherited adapter and the current list mode under the fragment's
 * own lock. It builds an intent with the watchface ID, a fixed analytics origin, the navigation
 * tag when the host has a bottom bar, and the list mode when it is set. The view finders return
 * null for a null parent, so callers get null instead of an exception.
 */
package com.ralvevan.facerrel.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity;
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity;
import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBar;

import java.util.ArrayList;

import unnamed.MenuModes;
import unnamed.WatchfaceObject;
import unnamed.WatchFaceListFragment2;
import unnamed.WatchfaceListAdapter;

/**
 * Base fragment that shows a collection of {@link WatchfaceObject} objects in a grid and opens the
 * detail screen of a watchface when it is clicked.
 */
public abstract class WatchfaceGridFragment extends WatchFaceListFragment2 {
    //LOCAL STATE
    public WatchfaceImageFragment.ChangeKind listMode = WatchfaceImageFragment.ChangeKind.NONE;

    @Override
    public View inflateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Passing false returns the inflated view unattached; the container only supplies layout
        // parameters.
        return inflater.inflate(R.layout.watchface_list_fragment_grid, container, false);
    }

    @Override
    public WatchfaceListAdapter createAdapter() {
        // The adapter starts with an empty list.
        return new WatchfaceListAdapter(this.getActivity(), new ArrayList<WatchfaceObject>(), MenuModes.Mode.MANAGE);
    }

    @Override
    public AdapterView.OnItemClickListener createItemClickListener() {
        return (new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayAdapter<WatchfaceObject> adapter = null;
                // Locks on the fragment instance, the same monitor used for listMode below, so a
                // writer synchronizing on it is seen consistently.
                synchronized (WatchfaceGridFragment.this) {
                    adapter = WatchfaceGridFragment.super.adapter;
                }

                // Without an adapter there is nothing to look up, so the click is ignored.
                if (adapter != null) {
                    // Create a pending 'click' to open the selected watchface.
                    Intent i = new Intent(WatchfaceGridFragment.this.getActivity(), WatchfaceDetailActivity.class);
                    // The clicked grid position indexes directly into the adapter to get the
                    // watchface whose ID the detail screen receives.
                    i.putExtra("WatchfaceID", adapter.getItem(position).getId());
                    i.putExtra("AnalyticsOriginExtra", "Watchbox");

                    Activity parentActivity = WatchfaceGridFragment.this.getActivity();
                    // Only a bottom-navigation host adds the click-origin extra, taken from its
                    // current tag; other hosts omit it.
                    if (parentActivity != null && parentActivity instanceof  BottomNavBarActivity) {
                        int tag = BottomNavBar.DEFAULT_VALUE;
                        i.putExtra("BottomNavBarclickOrigin",
                                ((BottomNavBarActivity) parentActivity).getCurrentNavigationTag());
                    }

                    WatchfaceImageFragment.ChangeKind listMode = null;
                    synchronized (WatchfaceGridFragment.this){
                        listMode = WatchfaceGridFragment.this.listMode;
                    }
                    // listMode starts as NONE but can hold null; only then is the mode extra left
                    // out.
                    if(listMode != null){
                        i.putExtra("MyWatchfacesModeExtra", listMode.toString());
                    }

                    // Start the Activity.
                    if (parentActivity != null) {
                        // A detached fragment has no activity, so the click then builds the intent
                        // but starts nothing.
                        parentActivity.startActivity(i);
                    }
                }
            }
        });
    }

    @Override
    public final GridView findGridView(final View parentView) {
        // Each finder returns null for a null parent view instead of throwing; the grid result is
        // cast, so the gridview ID must point to a GridView.
        if (parentView == null) {
            return null;
        }
        GridView gv = (GridView) parentView.findViewById(R.id.gridview);
        return gv;
    }

    @Override
    public final View findNoItemsView(final View parentView) {
        if (parentView == null) {
            return null;
        }
        return parentView.findViewById(R.id.no_items);
    }

    @Override
    public final View findEmptyView(final View parentView) {
        if (parentView == null) {
            return null;
        }
        return parentView.findViewById(R.id.empty);
    }
}
