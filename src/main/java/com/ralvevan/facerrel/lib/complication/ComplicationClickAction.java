/*
 * Turns an action's activation into a tap on one complication by forwarding the stored Context and
 * ID to the shared render environment's ComplicationManager.
 */
package com.ralvevan.facerrel.lib.complication;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.utils.interfaces.Action;

public class ComplicationClickAction implements Action {

    private final Context context;
    private final int complicationID;

    public ComplicationClickAction(@NonNull final Context context, final int complicationID) {
        this.context = context;
        this.complicationID = complicationID;
    }

    /**
     * Lets subclasses read which complication this action targets.
     */
    protected int getComplicationID() {
        return this.complicationID;
    }

    @Override
    public void activate() {
        Log.d(ComplicationClickAction.class.getSimpleName(), "Was activated!");
        final RenderEnvironment environment = RenderEnvironment.getInstance();
        // If the environment or its manager is null, the tap is dropped and only the log line
        // above remains.
        if (environment != null) {
            final ComplicationManager complicationManager = environment.getComplicationManager();
            if (complicationManager != null) {
                complicationManager.onClicked(this.context, this.complicationID);
            }
        }
    }

}
