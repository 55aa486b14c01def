/*
 * Mutable holder for one theme setting: its preference key, an id, a type string, the current
 * value and a default value, all as strings, plus a long modification stamp. Nothing here
 * validates, compares or converts any field.
 */
package com.ralvevan.facerrel.lib.sync.tizen.sync;

public class TizenThemeData {

    private static final String TAG = TizenThemeData.class.getSimpleName();

    private String preferenceKey;

    private String id;

    private String type;

    private String value;

    private String defaultValue;

    /**
     * Read and written through getLastModifiedMillis and setLastModifiedMillis; the class does no
     * unit conversion, so callers decide what the number means.
     */
    private long lastModified;

    public TizenThemeData(String preferenceKey, String id, String type, String value, String defaultValue, long lastModified) {

        this.preferenceKey = preferenceKey;
        this.id = id;
        this.type = type;
        this.value = value;
        // defaultValue is kept apart from value so both survive; no method here falls back from
        // one to the other.
        this.defaultValue = defaultValue;
        this.lastModified = lastModified;

    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getId() {
        return id;
    }

    public long getLastModifiedMillis() {
        return lastModified;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastModifiedMillis(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setPreferenceKey(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
