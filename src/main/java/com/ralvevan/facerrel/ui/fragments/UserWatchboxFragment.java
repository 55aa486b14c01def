package com.ralvevan.facerrel.ui.fragments;

import com.ralvevan.facerrel.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralvevan.facerrel.ui.slipstream.view.ParseWatchfaceListTargetView;

import java.util.List;

import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowTarget;

import unnamed.WatchboxFragmentBase;
import unnamed.WatchboxHeaderController;
import unnamed.WatchfaceItem;

/**
 * Fragment which shows the watchbox of a given user.
 */
public class UserWatchboxFragment extends WatchboxFragmentBase {

    /**
     * List view which presents the user's watchfaces.
     */
    public ParseWatchfaceListTargetView watchfaceListView;

    /**
     * User Id for which the watchbox should be populated.
     */
    public String userId = null;

    /**
     * This is null until inflateLayout runs; onResume checks for that.
     */
    public WatchboxHeaderController headerController = null;

    @Override
    public final DataFlowTarget<List<? extends WatchfaceItem>> createListTarget() {
        // Returns null when the layout's list view is not a ParseWatchfaceListTargetView.
        return watchfaceListView;
    }

    @Override
    public final String getUserId() {
        String id;
        // Read under the fragment lock.
        synchronized (this) {
            id = userId;
        }
        return id;
    }

    @Override
    public final View inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_watchbox, container, false);

        // Retrieve the header view and the watchface list.
        LinearLayout headerView = (LinearLayout) view.findViewById(2131362606);
        View watchfaceListView = view.findViewById(2131362852);
        // Any other view type leaves the watchfaceListView field as it was.
        if (watchfaceListView != null && watchfaceListView instanceof ParseWatchfaceListTargetView) {
            this.watchfaceListView = (ParseWatchfaceListTargetView) watchfaceListView;
        }

        // Create the header controller and bind it to the header view.
        (headerController = new WatchboxHeaderController(headerView)).bind();

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Rebind the header controller.
        WatchboxHeaderController controller = headerController;
        // bind runs once in inflateLayout and again on every later onResume call. Before inflation the
        // controller is null and nothing is bound.
        if (controller != null) {
            controller.bind();
        }
    }
}
