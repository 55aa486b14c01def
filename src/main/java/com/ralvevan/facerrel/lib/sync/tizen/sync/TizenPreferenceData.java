/*
 * Plain mutable holder for one preference entry: a key string and its value, also kept as a
 * string.
 */
package com.ralvevan.facerrel.lib.sync.tizen.sync;

public class TizenPreferenceData {

    private static final String TAG = TizenPreferenceData.class.getSimpleName();

    private String preferenceKey;

    private String value;

    public TizenPreferenceData(String preferenceKey, String value) {

        this.preferenceKey = preferenceKey;
        // Neither argument is checked, so either may be null, and the setters below can replace
        // both later.
        this.value = value;

    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    public String getValue() {
        return value;
    }

    public void setPreferenceKey(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
