/*
 * Holds one theme property value as strings. The ID, type and default are fixed when it is built,
 * and setValue can change only the current value.
 */
package com.ralvevan.facerrel.lib.engine.theme;

/**
 * A theme property value held as text (a colour is its decimal ARGB int).
 */
public class StringThemePropertyValue implements ThemePropertyValue<String> {

    private final String id;
    private final ThemeProperty.Type type;
    /**
     * Not final, since setValue replaces it. No check is made, so a null is kept as given.
     */
    private String value;
    private final String defaultValue;

    public StringThemePropertyValue(String id, ThemeProperty.Type type, String value, String defaultValue) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public ThemeProperty.Type getType() {
        return type;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }
}
