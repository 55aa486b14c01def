package com.ralvevan.facerrel.lib.engine.theme;

import java.util.List;

/**
 * The values that a face's theme properties hold now, by property ID.
 */
public interface ThemeConfiguration<T> {

    T getPropertyValue(String propertyID);

    void setPropertyValue(String propertyID, T value);

    T getDefaultPropertyValue(String propertyID);

    List<ThemePropertyValue<T>> getPropertyValues();

    void initializeWithProperties(List<ThemeProperty<T>> properties);
}
