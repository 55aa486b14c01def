package com.ralvevan.facerrel.lib.complication;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.watchface.WatchFaceService;
import android.util.Log;

/**
 * A Base implementation for a Complication. The 'value' can be set from a ComplicationData
 * instance, which is flattened into a ComplicationValue.
 */
public class BaseComplication implements Complication {

    /**
     * Identity, type, default and metadata are fixed at construction. Only the provider and the
     * value change afterwards.
     */
    private final int id;
    private final String name;
    private final ComplicationType type;
    private final ComplicationDefault def;
    private final ComplicationMetadata metadata;

    private ComplicationProvider provider;
    private ComplicationValue value;


    /**
     * Constructor for BaseComplication.
     *
     * @param id       The ID of the complication.
     * @param name     The name of the complication.
     * @param type     The data type used by the complication.
     * @param def      The Default Complication Provider configured for the complication.
     * @param metadata Metadata configured for the complication.
     */
    public BaseComplication(final int id, final String name, @NonNull final ComplicationType type,
                            final ComplicationDefault def, final ComplicationMetadata metadata) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.def = def;
        this.metadata = metadata;
    }

    @Override
    public int getID() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public ComplicationType getType() {
        return this.type;
    }

    @Override
    public ComplicationMetadata getMetadata() {
        return this.metadata;
    }

    /**
     * This method is not synchronized. Only the write through setValue takes the lock, and the
     * provider read for logging below does not.
     */
    @Override
    public void setData(@NonNull final Context context, final ComplicationData data) {

        // Null data clears the value. Non-null data can also leave the value null if the factory
        // returns null.
        if (data == null) {
            this.setValue(null);

        } else {
            // Create the new ComplicationValue from the given ComplicationData.
            final ComplicationValue newItem = ComplicationValueFactory.from(context, data, this);
            this.setValue(newItem);

            // The type logged here is the one for time 0, not the current time.
            final String valStr = (newItem != null) ? ("" + newItem.getType(0)) : "null value";
            final String idString = "" + this.getID();
            final String providerName = (this.provider != null) ? this.provider.getName() : "null provider";
            Log.d(BaseComplication.class.getSimpleName(), "Created new Complication Value of type [" + valStr
                    + "] for id [" + this.id + "], and provider [" + providerName + "]");
        }
    }

    @Override
    public ComplicationDefault getDefault() {
        return this.def;
    }

    @Override
    public void configureDefault(@NonNull final Context context, @NonNull final WatchFaceService.Engine engine) {
        // Without a default, this method only logs a warning and leaves the engine's provider for
        // this id untouched.
        if (this.def != null) {
            this.def.configure(context, engine);

        } else {
            Log.w(BaseComplication.class.getSimpleName(),
                    "Attempting to Configure Default for Complication [" + this.getID()
                            + "], but no default was set!");
        }
    }

    /**
     * The value accessors are synchronized so that a value set on one thread is visible when read
     * on another.
     */
    @Override
    public synchronized ComplicationValue getValue() {
        return this.value;
    }

    @Override
    public synchronized void setValue(final ComplicationValue value) {
        this.value = value;
    }

    @Override
    public synchronized void setProvider(@NonNull final Context context, final ComplicationProviderInfo info) {

        // Null info clears the provider without calling the factory. Anything else is flattened
        // into a new ComplicationProvider.
        if (info == null) {
            this.provider = null;

        } else {
            // Create the new ComplicationProvider
            final ComplicationProviderFactory providerFactory = new ComplicationProviderFactory();
            this.provider = providerFactory.from(context, info);
        }
    }

    @Override
    public synchronized ComplicationProvider getProvider() {
        return this.provider;
    }

    @Override
    public void onClicked(@NonNull final Context context) {
        // Notify the log/caller.
        Log.d(BaseComplication.class.getSimpleName(),
                "Complication with ID [" + this.getID()  + "] was clicked.");

        // Notify the current ComplicationValue.
        final ComplicationValue val = this.getValue();
        // The value is read once into a local variable, so a concurrent setValue(null) cannot
        // clear it between the check and the call.
        if (val != null) {
            // The tap time is the current wall-clock time in milliseconds.
            val.onClicked(context, System.currentTimeMillis());
        }
    }
}
