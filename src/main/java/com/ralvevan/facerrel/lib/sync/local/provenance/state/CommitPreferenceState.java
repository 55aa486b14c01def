package com.ralvevan.facerrel.lib.sync.local.provenance.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

/**
 * Abstract implementation of {@link PreservedPreferenceState<T>} written to save/load an instance
 * of {@link T} to SharedPreferences using synchronous commit operations, and the simple
 * concept of converting an instance of T to and from fromString.
 *
 * @param <T>
 */
public abstract class CommitPreferenceState<T> extends PreservedPreferenceState<T>{

    /**
     * Partial constructor. The caller must provide references to both the Context
     * and SharedPreferences keys.
     *
     * @param context
     * @param preferenceKey
     */
    public CommitPreferenceState(@NonNull Context context, @NonNull String preferenceKey) {
        super(context, preferenceKey);
    }

    /**
     * Replaces the base class's apply() with commit(), which writes to disk before returning. It
     * always returns true whatever commit() reports.
     */
    @Override
    protected boolean saveState(T state) {
        Context context = getContext();
        // Uses the default preferences file, the same one the inherited loadState reads, so the
        // two stay paired.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String preferenceKey = getPreferenceKey();
        String convertedState = convertStateToString(state);
        prefs.edit().putString(preferenceKey, convertedState).commit();
        return true;
    }
}
