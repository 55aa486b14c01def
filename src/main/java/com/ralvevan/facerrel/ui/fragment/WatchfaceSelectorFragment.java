package com.ralvevan.facerrel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.activity.FacerPickerActivity;
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView;

import java.util.List;

import com.ralvevan.facerrel.lib.ui.fragment.AbsListFragment;
import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowController;
import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowTarget;
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig;

import controller.WatchfaceController;

import picker.PickerItem;

/**
 * Allows the selection or removal of a watch face
 */
public class WatchfaceSelectorFragment extends AbsListFragment<PickerItem> {

    @Override
    public void createFlowControllers(@NonNull List<DataFlowController> flowControllers) {

        final Context context = this.getContext();


        // With no context, no controller is added and the list stays empty.
        if (context != null) {

            // Retrieve the target list
            final DataFlowTarget<List<PickerItem>> target = this.getListTarget();

            // Create a list of views to render
            DataFlowController<List<PickerItem>> controller = new WatchfaceController(context);
            controller.setTarget(target);

            // Add the original list
            flowControllers.add(controller);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.list_facer_picker;
    }

    @Override
    public int getListTargetID() {
        return R.id.targetViewFacer;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loading starts in onCreate, before the view exists.
        this.reload();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Clears the list data when the view goes away so the target holds no items past its view.
        DataFlowTarget<List<PickerItem>> target = this.getListTarget();
        if (target != null)
            target.bindData(null);
    }

    @Override
    public void onResume() {

        // Call the super
        super.onResume();

    }


    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attempt to parse the bundle for a default item
        if (!(this.requireActivity() instanceof FacerPickerActivity)) {
            // The older host (WatchfaceControlActivity) keeps no default item: the list opens at
            // the current face.
            this.setDefaultItem(FacerPickerTargetView.PickerItem.FACE_CURRENT);
            return;
        }
        FacerPickerActivity activity = (FacerPickerActivity) this.requireActivity();

        Intent intent = activity.getIntent();

        try {
            // A missing extra yields null. An extra of the wrong type fails the cast, so the
            // earlier value is kept.
            activity.setTargetViewCallback((FacerPickerTargetView.PickerItem) intent.getSerializableExtra(
                    "DEFAULT_ITEM_EXTRA"));
        }
        catch (Exception e) {
            Log.w("FacerPickerActivity", "Could not extract default picker view", e);
        }

        // No default item was passed, so fall back to the remote config default
        if (activity.getTargetViewCallback() == null) {
            if (RemoteConfig.getInstance().getBoolean("wear_picker_default_daily_mix")) {
                activity.setTargetViewCallback(FacerPickerTargetView.PickerItem.DAILY_MIX);
            }
            else {
                activity.setTargetViewCallback(FacerPickerTargetView.PickerItem.FACE_CURRENT);
            }
        }

        this.setDefaultItem(activity.getTargetViewCallback());
    }

    /**
     * Remove a particular watch face
     *
     * @param watchID of target watch face to be removed
     */

    public void removeWatchface(final String watchID) {
        FacerPickerTargetView targetView = (FacerPickerTargetView) this.getListTarget();

        if (watchID != null) {
            // -1 means the id was not found.
            int position = -1;

            // Find and remove the target watch face from the listview
            for (PickerItem faceItem : targetView.facers) {
                if (faceItem.getId().equals(watchID)) {
                    position = targetView.facers.indexOf(faceItem);
                    break;
                }
            }

            // Only remove items found after the first position
            if (position > 0) {

                // Remove the watch face
                targetView.facers.remove(position);
                FacerPickerTargetView.FacerAdapter adapter = targetView.adapter;
                adapter.populateItems();
                adapter.notifyDataSetChanged();

                // Show user notification
                Toast.makeText(targetView.getContext(), R.string.remove_success, Toast.LENGTH_SHORT).show();

                // Refresh the scroll position
                targetView.nudgePager();
            }
        }
    }

    public void setDefaultItem(FacerPickerTargetView.PickerItem defaultItem) {
        // The list target must be a FacerPickerTargetView for this cast.
        FacerPickerTargetView targetView = (FacerPickerTargetView) this.getListTarget();

        targetView.setDefaultItem(defaultItem);
    }
}
