/*
 * Supplies a recycler adapter whose rows show complications using the view_complication layout.
 * Each view holder gets a click listener that opens the system provider chooser for the tapped
 * complication. The chooser opens only when the render environment, its complication manager, that
 * manager's host service, an Activity context and the complication itself are all present. If any
 * of them is missing, the tap does nothing.
 */
package com.ralvevan.facerrel.ui.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.view.View;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.complication.Complication;
import com.ralvevan.facerrel.lib.complication.ComplicationManager;
import com.ralvevan.facerrel.lib.complication.ComplicationType;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.ui.adapter.BaseRecyclerAdapter;
import com.ralvevan.facerrel.lib.ui.adapter.BaseViewHolder;
import com.ralvevan.facerrel.ui.view.ComplicationViewHolder;

/**
 * A special-purpose {@link BaseRecyclerAdapter} implementation for displaying
 * {@link Complication} item views.
 */
public class ComplicationRecyclerAdapter extends BaseRecyclerAdapter<Complication> {

    @Override
    protected @LayoutRes int getViewLayoutID() {
        return R.layout.view_complication;
    }

    @Override
    protected BaseViewHolder<Complication> createViewHolder(@NonNull Context context, @NonNull View itemView) {
        // Each holder gets its own OnComplicationClickedListener, which keeps no state and needs
        // no reference back to this adapter.
        return new ComplicationViewHolder(context,itemView,null,new OnComplicationClickedListener());
    }

    public static class OnComplicationClickedListener
            implements BaseViewHolder.OnClickedListener<Complication> {
        @Override
        public void onClicked(View view, Context context, Complication complication) {
            RenderEnvironment environment = RenderEnvironment.getInstance();
            if(environment != null) {
                ComplicationManager complicationManager = environment.getComplicationManager();
                // The Activity check matters because startActivityForResult exists only on
                // Activity, so a tap from any other kind of context is ignored.
                if (context != null && context instanceof Activity && complicationManager != null) {
                    Activity activity = (Activity)context;
                    ComponentName complicationProviderService = complicationManager.getHostService();
                    if (complication != null && complicationProviderService != null) {
                        ComplicationType type = complication.getType();
                        // The chooser offers only providers for the data types this complication's
                        // type reports as supported.
                        int[] supportedTypes = type.getSupportedTypes();

                        Intent intent = ComplicationHelperActivity
                                .createProviderChooserHelperIntent(
                                        activity.getApplicationContext(),
                                        complicationProviderService,
                                        complication.getID(),
                                        supportedTypes);

                        // The chooser's result arrives at this activity's onActivityResult under
                        // request code 1111.
                        activity.startActivityForResult(intent, 1111);
                    }
                }
            }
        }
    }
}
