package com.ralvevan.facerrel.lib.engine.theme;

/**
 * One value a theme property can take; one option of a property is its default.
 */
public class ThemeOption<T> {

    private final T value;
    private final boolean isDefault;

    public ThemeOption(T value, boolean isDefault) {
        this.value = value;
        this.isDefault = isDefault;
    }

    public T getValue() {
        return value;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
