package com.ralvevan.facerrel.lib.complication;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.watchface.WatchFaceService;

/**
 * A Complication exposed by the Watch Face.
 *
 * Each complication provides data to the watchface's Engine, containing the following state:
 *  - Rendering information (Type + Data).
 *  - Complication "Wiring" (data source's & default complications)
 */
public interface Complication {

    // The Identifier returned by Complications when no valid Complication was tapped.
    public static final int ID_EMPTY = -1;

    // The Complication Intent extra key used to consistently access the Complication ID when started.
    public static final String EXTRA_COMPLICATION_ID = "ComplicationID";

    /**
     * Returns the ID of the complication.
     *
     * @return The ID of the complication.
     */
    public int getID();

    /**
     * Returns the name of the Complication.
     *
     * @return The name of the complication.
     */
    public String getName();

    /**
     * Returns the ComplicationType of the Complication.
     *
     * @return The type of the complication.
     */
    public ComplicationType getType();

    /**
     * Returns the metadata for the Complication.
     * @return The metadata for the Complication.
     */
    public ComplicationMetadata getMetadata();

    /**
     * Sets data from the given ComplicationData instance to the complication.
     *
     * @param data The ComplicationData to use as a source for the complication.
     */
    public void setData(@NonNull final Context context, final ComplicationData data);

    /**
     * Returns the default for this Complication.
     */
    public ComplicationDefault getDefault();

    /**
     * Configures the default for this complication with the given Engine instance.
     */
    public void configureDefault(@NonNull final Context context, @NonNull final WatchFaceService.Engine engine);

    /**
     * Returns the current ComplicationValue used by this Complication.
     * @return The current ComplicationValue used by this Complication.
     */
    public ComplicationValue getValue();

    /**
     * Updates the value of the Complication with the given ComplicationValue instance.
     * @param value The value to set to update the Complication with.
     */
    public void setValue(final ComplicationValue value);

    /**
     * Sets the ComplicationProvider for the Complication from the given ComplicationProviderInfo.
     * Passing null will clear the provider.
     *
     * @param context Context instance.
     * @param info The ComplicationProviderInfo to create the ComplicationProvider from.
     */
    public void setProvider(@NonNull final Context context, final ComplicationProviderInfo info);

    /**
     * Gets the ComplicationProvider, if available. Will return null if there is none.
     * @return The ComplicationProvider, if available. null, otherwise.
     */
    public ComplicationProvider getProvider();

    /**
     * Notifies the Complication that it has been tapped by the user.
     * @param context Context instance.
     */
    public void onClicked(@NonNull final Context context);
}
