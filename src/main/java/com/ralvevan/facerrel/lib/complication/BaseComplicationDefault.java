/*
 * Stores a complication slot ID, a data type and a provider service, and on configure asks the
 * watch face engine to make that service the slot's default provider.
 */
package com.ralvevan.facerrel.lib.complication;

import android.content.ComponentName;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.wearable.watchface.WatchFaceService;
import android.util.Log;

public class BaseComplicationDefault implements ComplicationDefault {

    private final int complicationID;
    private final int type;
    private final ComponentName providerService;

    public BaseComplicationDefault(final int complicationID, @NonNull final ComplicationType type,
                                   @NonNull final ComponentName providerService) {
        this.complicationID = complicationID;
        // Only the primary type is kept, so the default provider is requested for that one data
        // type and not for the type's other supported types.
        this.type = type.getPrimaryType();
        this.providerService = providerService;
    }

    @Override
    public void configure(@NonNull final Context context, @NonNull final WatchFaceService.Engine engine) {
        Log.d(BaseComplicationDefault.class.getSimpleName(), "Requesting Complication Default for ["
                + this.complicationID + "] to be Service [" + this.providerService.flattenToString()
                + "] with Type [" + this.type + "]");
        // The engine receives the stored ID, component and type unchanged.
        engine.setDefaultComplicationProvider(this.complicationID, this.providerService, this.type);
    }
}
