package com.ralvevan.facerrel.lib.complication;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.wearable.watchface.WatchFaceService;

/**
 * configure runs on each activation of the owning ComplicationManager, so it may run more than
 * once for the same engine.
 */
public interface ComplicationDefault {

    /**
     * Configures the system Engine to use the default ComplicationProvider.
     * @param context Context instance.
     * @param engine System watchface Engine instance.
     */
    public void configure(@NonNull final Context context, @NonNull final WatchFaceService.Engine engine);
}
