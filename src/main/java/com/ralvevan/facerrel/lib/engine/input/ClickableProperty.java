package com.ralvevan.facerrel.lib.engine.input;

import com.ralvevan.facerrel.lib.utils.interfaces.Action;

/**
 * Implemented by objects that fire an {@link Action} when clicked.
 */
public interface ClickableProperty {

    /**
     * Returns true if clicking is enabled on this object, or false if clicking is disabled.
     *
     * @return Whether clicking is enabled on this object.
     */
    boolean isClickable();

    /**
     * Returns the click {@link Action} instance for execution by receiving objects.
     *
     * @return The click {@link Action} instance for execution by receiving objects.
     */
    Action getClickAction();
}
