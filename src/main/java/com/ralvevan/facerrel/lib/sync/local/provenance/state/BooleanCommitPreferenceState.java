package com.ralvevan.facerrel.lib.sync.local.provenance.state;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Implementation of {@link PreservedState<Boolean>} written to save/load an instance
 * of {@link Boolean} to SharedPreferences. Extends {@link CommitPreferenceState<Boolean>}
 * for synchronous commit operations
 */
public class BooleanCommitPreferenceState extends CommitPreferenceState<Boolean> {

    /**
     * Partial constructor. The caller must provide references to both the Context
     * and SharedPreferences keys.
     *
     * @param context
     * @param preferenceKey
     */
    public BooleanCommitPreferenceState(@NonNull Context context, @NonNull String preferenceKey) {
        super(context, preferenceKey);
    }

    @Override
    protected String convertStateToString(Boolean state) {
        // A null state becomes a null string, and putString with null removes the key, so a later
        // load gives null rather than false.
        return state != null ? state.toString() : null;
    }

    @Override
    protected Boolean convertStringToState(String savedString) {
        // Only "true", in any letter case, parses as true; any other stored text loads as false,
        // never null.
        return savedString != null ? Boolean.parseBoolean(savedString) : null;
    }
}
