package com.ralvevan.facerrel.lib.engine.theme;

/**
 * The value a theme property holds for one face, beside the value it starts from.
 */
public interface ThemePropertyValue<T> {

    String getID();

    ThemeProperty.Type getType();

    T getValue();

    void setValue(T value);

    T getDefaultValue();
}
