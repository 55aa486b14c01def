package com.ralvevan.facerrel.lib.complication.immutable;

import android.graphics.drawable.Icon;

import com.ralvevan.facerrel.lib.complication.ComplicationProvider;

/**
 * The name and icon of the app that fills a complication slot.
 */
public class ImmutableComplicationProvider implements ComplicationProvider {

    private final String name;
    private final Icon icon;

    public ImmutableComplicationProvider(String name, Icon icon) {
        this.name = name;
        this.icon = icon;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Icon getIcon() {
        return icon;
    }
}
