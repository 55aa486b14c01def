/*
 * Supplies a recycler adapter whose rows show candidate theme colours as integers. Tapping one
 * writes that colour into the render environment's theme configuration, under the property ID that
 * SimpleThemeConfiguration.getIDforType returns for the COLOR type. If the tap came from an
 * Activity, it then finishes that activity's task and records a relaunch with
 * ActivityRelaunchTracker. WatchfaceControlActivity.onCreate later reads that record through
 * shouldRelaunch and reopens the settings screen.
 */
package com.ralvevan.facerrel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.engine.theme.SimpleThemeConfiguration;
import com.ralvevan.facerrel.lib.engine.theme.ThemeConfiguration;
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty;
import com.ralvevan.facerrel.lib.ui.adapter.BaseRecyclerAdapter;
import com.ralvevan.facerrel.lib.ui.adapter.BaseViewHolder;
import com.ralvevan.facerrel.ui.view.ColorViewHolder;
import com.ralvevan.facerrel.utils.ActivityRelaunchTracker;

/**
 * A special-purpose BaseRecyclerAdapter implementation for creating views which represent
 * selectable theming color alternatives.
 */
public class ColorRecyclerAdapter extends BaseRecyclerAdapter<Integer> {
    @Override
    protected int getViewLayoutID() {
        return R.layout.view_color;
    }

    @Override
    protected BaseViewHolder<Integer> createViewHolder(@NonNull Context context, @NonNull View itemView) {
        // The listener comes from a protected hook, so a subclass can change what a tap does
        // without changing how holders are created.
        return new ColorViewHolder(context,itemView,null,getOnClickedListener());
    }

    /**
     * @return the OnClickedListener to notify when a generic representation within this RecyclerView
     * is tapped or clicked.
     */
    protected BaseViewHolder.OnClickedListener<Integer> getOnClickedListener() {
        return new BaseViewHolder.OnClickedListener<Integer>() {
            @Override
            public void onClicked(View view, Context context, Integer integer) {
                if(context != null && integer != null) {
                    RenderEnvironment environment = RenderEnvironment.getInstance();
                    if (environment != null) {
                        ThemeConfiguration<String> themeConfiguration = environment.getThemeConfiguration();
                        String propID = SimpleThemeConfiguration.getIDforType(themeConfiguration.getPropertyValues(), ThemeProperty.Type.COLOR);
                        // When the theme has no COLOR property, propID is null and the tap leaves
                        // the configuration and the activities untouched.
                        if(propID != null) {
                            // The colour is stored as a decimal string of the signed int, so
                            // opaque red 0xFFFF0000 is written as "-65536".
                            themeConfiguration.setPropertyValue(propID, integer.toString());

                            //Close the activity stack and mark it for relaunch:
                            if (context instanceof Activity) {
                                ((Activity) context).finishAffinity();
                                // The relaunch is recorded after finishAffinity so that the next
                                // start of the control activity forwards straight to the settings
                                // screen.
                                ActivityRelaunchTracker tracker = new ActivityRelaunchTracker(context);
                                tracker.track();
                            }
                        }
                    }
                }
            }
        };
    }
}
