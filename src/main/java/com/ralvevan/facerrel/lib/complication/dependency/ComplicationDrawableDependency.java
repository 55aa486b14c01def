/*
 * Turns one complication's image into a Drawable that is resolved asynchronously and kept current.
 * The superclass runs a ComplicationDrawableResolutionOperation for the given id. The constructor
 * subscribes this object to that id's updates on the shared ComplicationManager. Each update drops
 * the held value and calls invalidate, so the image is resolved again.
 */
package com.ralvevan.facerrel.lib.complication.dependency;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.complication.Complication;
import com.ralvevan.facerrel.lib.complication.ComplicationManager;
import com.ralvevan.facerrel.lib.complication.op.ComplicationDrawableResolutionOperation;
import com.ralvevan.facerrel.lib.engine.clearsky.dependency.AsyncResolutionDependency;
import com.ralvevan.facerrel.lib.engine.input.ClickableProperty;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine;
import com.ralvevan.facerrel.lib.utils.interfaces.Action;

public class ComplicationDrawableDependency extends AsyncResolutionDependency<Drawable>
        implements ComplicationManager.ComplicationUpdateListener, ClickableProperty{

    // Click Action
    private final Action clickAction;

    public ComplicationDrawableDependency(@NonNull Context context, ScriptEngine<String, String> argScriptEngine, int id, boolean isBurnInDrawable) {
        // The burn-in flag is passed on so that the operation loads either the regular image or
        // the burn-in image of complication id.
        super(new ComplicationDrawableResolutionOperation(context, id, isBurnInDrawable));

        // Set ourselves up as an ComplicationUpdateListener.
        RenderEnvironment renderEnvironment = RenderEnvironment.getInstance();
        // Without a RenderEnvironment or a ComplicationManager no listener is registered, so later
        // changes to the complication never trigger a new resolution.
        if (renderEnvironment != null) {
            ComplicationManager complicationManager = renderEnvironment.getComplicationManager();
            if (complicationManager != null) {
                complicationManager.registerUpdateListener(id, this);
            }
        }

        // Clear the click action
        clickAction = null;
    }

    @Override
    public void onComplicationUpdated(@NonNull Context context, Complication complication) {
        // Clear all cached values
        valueRef.set(null);

        // Trigger a new resolution
        this.invalidate();
    }

    @Override
    public boolean isClickable() {
        return clickAction != null;
    }

    @Override
    public Action getClickAction() {
        return clickAction;
    }
}
