/*
 * Saves only a WifiState's level, as decimal text, and rebuilds an ImmutableWifiState from that
 * number on load, so only the level survives a save and load.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.state;

import android.content.Context;
import androidx.annotation.NonNull;

import com.ralvevan.facerrel.lib.model.ImmutableWifiState;
import com.ralvevan.facerrel.lib.model.WifiState;

/**
 * A {@link WifiState} kept in the default SharedPreferences as its level; null until it is first
 * set.
 */
public class WifiStatePreferenceState extends PreservedPreferenceState<WifiState> {

    public WifiStatePreferenceState(@NonNull Context context, @NonNull String preferenceKey) {
        super(context, preferenceKey);
    }

    @Override
    protected String convertStateToString(WifiState state) {
        // Example: a level of 3 is stored as "3".
        return state != null ? String.valueOf(state.getLevel()) : null;
    }

    @Override
    protected WifiState convertStringToState(String savedString) {
        try {
            // Text that is not an int, such as "abc" or "3.5", gives null instead of throwing.
            return savedString != null ? new ImmutableWifiState(Integer.parseInt(savedString)) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
