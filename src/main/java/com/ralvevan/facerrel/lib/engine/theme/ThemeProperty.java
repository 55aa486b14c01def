package com.ralvevan.facerrel.lib.engine.theme;

import java.util.List;

/**
 * A part of a face the user may restyle (its color, for now): which layers it targets and the
 * values to choose from.
 */
public interface ThemeProperty<T> {

    enum Type {
        COLOR
    }

    String getID();

    Type getType();

    ThemeTarget getTarget();

    List<ThemeOption<T>> getOptions();
}
