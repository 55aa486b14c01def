package com.ralvevan.facerrel.lib.sync.local.provenance.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;

import com.ralvevan.facerrel.lib.sync.local.provenance.PreservedState;

/**
 * Abstract implementation of {@link PreservedState<T>} written to save/load an instance
 * of {@link T} to SharedPreferences, and the simple concept of converting an instance of T to and
 * from fromString.
 *
 * @param <T>
 */
public abstract class PreservedPreferenceState<T> extends PreservedState<T> {

    /**
     * {@link Context} used for fetching the default {@link SharedPreferences}
     */
    private final Context context;

    /**
     * Unique key within the SharedPreferences store for this state differentiation.
     */
    private final String preferenceKey;

    /**
     * Partial constructor. The caller must provide references to both the Context
     * and SharedPreferences keys.
     *
     * @param context
     * @param preferenceKey
     */
    public PreservedPreferenceState(@NonNull Context context, @NonNull String preferenceKey) {
        // Keeps only the application context, so a long-lived state object does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        this.preferenceKey = preferenceKey;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background. A
     * loadState in the same process sees the new value right away. This always returns true, so
     * subclasses that check the result always go on to their follow-up work.
     */
    @Override
    protected boolean saveState(T state) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String convertedState = convertStateToString(state);
        prefs.edit().putString(preferenceKey, convertedState).apply();
        return true;
    }

    @Override
    protected T loadState() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Every value is stored as a string, and an absent key reaches convertStringToState as
        // null, so every converter must accept null. The key must hold a string, because getString
        // throws ClassCastException for a value of another type.
        String savedState = prefs.getString(preferenceKey, null);
        return convertStringToState(savedState);
    }

    /**
     * Subclass must return a fromString representation of {@param state}.
     * @param state - T
     * @return
     */
    protected abstract String convertStateToString(T state);

    /**
     * Subclass must construct an instance of {@link T} from {@param savedString}. If
     * {@param savedString} does not meet the criteria to convert to an instance of T, the
     * subclass should return null.
     *
     * @param savedString
     * @return
     */
    protected abstract T convertStringToState(String savedString);

    /**
     * @return  {@link Context} which was used to construct this
     */
    protected Context getContext() {
        return context;
    }

    /**
     * @return  Preference key for this implementation
     */
    protected String getPreferenceKey() { return preferenceKey; }
}
