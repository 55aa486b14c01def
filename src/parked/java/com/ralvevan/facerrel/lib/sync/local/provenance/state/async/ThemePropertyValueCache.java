package com.ralvevan.facerrel.lib.sync.local.provenance.state.async;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.utils.DynamicInstanceCache;

/**
 * Singleton cache of {@link ThemePropertyValueAsyncState} implementations which can be used to
 * persist and synchronize state for the active list of {@link ThemePropertyValue} instances
 * associated with a specific {@link Theme}
 */
public class ThemePropertyValueCache extends DynamicInstanceCache<ThemePropertyValueAsyncState> {

    /**
     * Static instance
     */
    private static ThemePropertyValueCache instance = null;

    /**
     * Static method for constructing or retrieving a reference to the object instance. If the
     * object has not yet been constructed and the {@param context} is null, returns null.
     *
     * @param context
     * @return
     */
    public static ThemePropertyValueCache getInstance(Context context) {

        //  If we have not yet constructed the instance and the provided context is not
        //  null, construct it
        if(instance == null && context != null) {
            // The first call with a non-null context creates the instance, and later contexts are
            // ignored. Before that, a null context returns null.
            instance = new ThemePropertyValueCache(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Local instance of {@link Context}
     */
    private final Context context;

    /**
     * Private Constructor
     */
    private ThemePropertyValueCache(@NonNull Context context) {
        super();
        // Holds the application context, so the singleton does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Override of
     * {@link DynamicInstanceCache#instantiate} is required by API compliance, but the
     * {@link ThemePropertyValueCache} class does not implement any form of construction which
     * allows for the caller to construct a new instance from the {@param instanceID} alone, so
     * this method always returns null.
     *
     * @param instanceID
     * @return  null
     */
    @Deprecated
    @Override
    protected ThemePropertyValueAsyncState instantiate(String instanceID) {
        //  Instances cannot be constructed from an ID alone.
        return null;
    }
}
