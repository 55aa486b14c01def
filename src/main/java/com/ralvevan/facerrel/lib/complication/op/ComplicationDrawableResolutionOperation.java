/*
 * Loads the current image of one complication as an asynchronous BaseOperation that takes a
 * timestamp and produces a Drawable. Each run looks up the complication by id on the shared
 * ComplicationManager, so it sees the ComplicationValue held at that moment. It then returns the
 * regular or the burn-in drawable, depending on the flag fixed at construction. A missing
 * environment, manager, complication or value yields null.
 */
package com.ralvevan.facerrel.lib.complication.op;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.complication.Complication;
import com.ralvevan.facerrel.lib.complication.ComplicationManager;
import com.ralvevan.facerrel.lib.complication.ComplicationValue;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.sync.operations.BaseOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

/**
 * Async operation which extracts a drawable value for the given ComplicationValue.
 */
public class ComplicationDrawableResolutionOperation extends BaseOperation<Long, Drawable> {

    private final Context context;
    private final int complicationID;
    private final boolean isBurnInDrawable;

    public ComplicationDrawableResolutionOperation(@NonNull Context context, int id, boolean isBurnInDrawable) {
        // This public constructor attaches no start listener and no completion listener.
        this(context, id, isBurnInDrawable, null, null);
    }

    protected ComplicationDrawableResolutionOperation(@NonNull Context context, int id, boolean isBurnInDrawable,
                                        OperationOnStartListener<Long> startListener,
                                        OperationOnCompleteListener<Long, Drawable> endListener) {
        super(startListener, endListener);

        // Retain a reference to the Context and ID
        this.context = context;
        this.complicationID = id;
        this.isBurnInDrawable = isBurnInDrawable;
    }

    /**
     * The Long input is unboxed when it is passed to the value, so it must not be null; it is
     * handed over unchanged.
     */
    @Override
    protected Drawable doWork(Long currentTimeMillis) throws Exception {

        // Get the ComplicationManager from the RenderEnvironment.
        RenderEnvironment renderEnvironment = RenderEnvironment.getInstance();
        if (renderEnvironment != null) {
            ComplicationManager complicationManager = renderEnvironment.getComplicationManager();
            if (complicationManager != null) {

                // Get the relevant source Complication by ID
                Complication complication = complicationManager.get(complicationID);
                if(complication != null) {

                    // Get the ComplicationValue from the Complication.
                    ComplicationValue complicationValue = complication.getValue();
                    if(complicationValue != null) {
                        // Calls getDrawable when isBurnInDrawable is false and getBurnInDrawable
                        // when it is true.
                        return !isBurnInDrawable
                                ? complicationValue.getDrawable(context, currentTimeMillis)
                                : complicationValue.getBurnInDrawable(context, currentTimeMillis);
                    }
                }
            }
        }

        return null;
    }
}
