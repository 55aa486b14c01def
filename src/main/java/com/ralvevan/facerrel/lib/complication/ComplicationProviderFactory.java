package com.ralvevan.facerrel.lib.complication;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.support.annotation.NonNull;
import android.support.wearable.complications.ComplicationProviderInfo;

import com.ralvevan.facerrel.lib.complication.immutable.ImmutableComplicationProvider;

/**
 * Factory class for generating ComplicationProvider instances from system representations of
 * ComplicationProviderInfo instances.
 */
public class ComplicationProviderFactory {

    /**
     * Creates and returns a new ComplicationProvider instance from the given
     * ComplicationProviderInfo instance.
     *
     * @param context Context instance.
     * @param info    The ComplicationProviderInfo instance to parse/flatten.
     * @return The new ComplicationProvider instance.
     */
    public ComplicationProvider from(@NonNull final Context context, @NonNull final ComplicationProviderInfo info) {
        // Only the name and icon fields are copied at call time. The result does not keep the info
        // object, so later changes to it are not seen.
        final String name = info.providerName;
        final Icon icon = info.providerIcon;

        return new ImmutableComplicationProvider(name, icon);
    }
}
