package com.ralvevan.facerrel.lib.sync.local.provenance.state;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.Log;

/**
 * Implementation of {@link PreservedState<Integer>} written to save/load an instance
 * of {@link Integer} to SharedPreferences.
 */
public class IntegerPreferenceState extends PreservedPreferenceState<Integer> {

    /**
     * Partial constructor. The caller must provide references to both the Context
     * and SharedPreferences keys.
     *
     * @param context
     * @param preferenceKey
     */
    public IntegerPreferenceState(@NonNull Context context, @NonNull String preferenceKey) {
        super(context, preferenceKey);
    }

    @Override
    protected String convertStateToString(Integer state) {
        // A null state stores null, which removes the key, so the next load yields null.
        return state != null ? state.toString() : null;
    }

    @Override
    protected Integer convertStringToState(String savedString) {
        // A missing key and text that is not a base-10 int both give null. For example "12a", or
        // "3000000000", which is beyond the int range. A parse failure is only logged.
        Integer result = null;

        if(savedString != null) {
            try {
                result = Integer.valueOf(savedString);
            } catch(NumberFormatException e) {
                Log.w(IntegerPreferenceState.class.getSimpleName(), "Failed " +
                        "to construct Integer from string [" + savedString + "] due to " +
                        "Exception; returning null.", e);
            }
        }

        return result;
    }
}
