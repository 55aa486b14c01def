package com.ralvevan.facerrel.lib.engine.theme;

import java.util.List;

/**
 * A face's theme as its options file declares it; here, the value each property starts from.
 */
public final class SimpleThemeConfiguration {

    private SimpleThemeConfiguration() {
    }

    /**
     * @return the value of the property's option marked default, or null when none is.
     */
    public static <T> T getDefaultPropertyValue(ThemeProperty<T> property) {
        List<ThemeOption<T>> options = property != null ? property.getOptions() : null;
        if (options != null) {
            for (ThemeOption<T> option : options) {
                if (option.isDefault()) {
                    return option.getValue();
                }
            }
        }
        return null;
    }
}
