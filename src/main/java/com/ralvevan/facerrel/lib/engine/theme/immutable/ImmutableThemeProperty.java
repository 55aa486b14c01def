package com.ralvevan.facerrel.lib.engine.theme.immutable;

import com.ralvevan.facerrel.lib.engine.theme.ThemeOption;
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty;
import com.ralvevan.facerrel.lib.engine.theme.ThemeTarget;

import java.util.Collections;
import java.util.List;

/**
 * Immutable version of a ThemeProperty.  The data stored by this object will never change once
 * this object is initialized and may be safely shared across multiple static theme instances.
 */
public class ImmutableThemeProperty<T> implements ThemeProperty<T> {

    /**
     * This ThemeProperty's unique ID
     */
    private final String propertyID;

    /**
     * The ThemeProperty's type
     */
    private final Type type;

    /**
     * The ThemeProperty's target
     */
    private final ThemeTarget target;

    /**
     * The ThemeProperty's options
     */
    private final List<ThemeOption<T>> options;

    /**
     * Constructor
     *
     * @param propertyID A unique ID that will be used when reapplying theme settings.
     * @param type The ThemeProperty's type.
     * @param target The ThemeProperty's ThemeTarget, or null if this ThemeProperty does not affect
     *               a view.
     * @param options A list of options for this property, or null if the property does not have
     *                a finite set of value options.
     */
    public ImmutableThemeProperty(String propertyID, Type type, ThemeTarget target,
                                  List<ThemeOption<T>> options) {
        this.propertyID = propertyID;
        this.type = type;
        this.target = target;
        // The wrapper blocks writes through getOptions, but it is a view over the caller's list,
        // so callers must not change that list after passing it in. Null is kept as null, meaning
        // the property has no finite set of options.
        this.options = (options != null) ? Collections.unmodifiableList(options) : null;
    }

    @Override
    public String getID() {
        return this.propertyID;
    }

    @Override
    public Type getType() {
        return this.type;
    }

    @Override
    public ThemeTarget getTarget() {
        return this.target;
    }

    @Override
    public List<ThemeOption<T>> getOptions() {
        // Returns null when the property was built without options, so callers must check before
        // iterating.
        return this.options;
    }
}
