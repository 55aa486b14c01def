package com.ralvevan.facerrel.lib.complication;

import android.graphics.drawable.Icon;

/**
 * A flattened view of a complication data source that keeps only a name and an icon.
 */
public interface ComplicationProvider {

    /**
     * @return The name of the ComplicationProvider.
     */
    public String getName();

    /**
     * @return Icon instance for the provider.
     */
    public Icon getIcon();
}
