package com.ralvevan.facerrel.ui.toolbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import unnamed.ActivitySourceProvider;
import unnamed.RecyclerAdapterItem;

/**
 * Toolbar holding a list of RecyclerAdapterItem components taken from a ActivitySourceProvider.
 */
public class ComponentToolbar extends Toolbar {

    /**
     * Raw list; every element added is a RecyclerAdapterItem with no duplicates.
     */
    public final ArrayList components = new ArrayList<>();
    public Menu componentMenu = null;
    public static final int DEFAULT_INDEX = 0;

    public ComponentToolbar(Context context) {
        this(context, null);
    }

    public ComponentToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComponentToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registers the specified provider as the primary data source.
     *
     * @param parentActivity An Activity instance, used for OptionsMenu invalidation.
     * @param provider The provider to use as the data source.
     */
    public void setComponentProvider(Activity parentActivity, ActivitySourceProvider provider) {

        // Clear the current components.
        this.components.clear();

        // If the new list is valid, populate the components.
        if (provider != null) {

            // Get the new items from the provider.
            Collection incomingList = provider.getTabItems(parentActivity);
            // A null or empty incoming list leaves the component list empty.
            if (incomingList != null && !incomingList.isEmpty()) {

                // Add the incoming items to the target list.
                Iterator iterator = incomingList.iterator();
                while (iterator.hasNext()) {
                    // Every incoming item must be a RecyclerAdapterItem, or this cast throws
                    // ClassCastException.
                    RecyclerAdapterItem incoming = (RecyclerAdapterItem) iterator.next();
                    // Nulls and duplicates by equals are skipped, and the first occurrence keeps
                    // its position. contains is linear, so this loop is quadratic in the list
                    // size.
                    if (incoming != null && !components.contains(incoming)) {
                        components.add(incoming);
                    }
                }
            }
        }

        // Mark the options menu as invalid.
        if (parentActivity != null) {
            // Runs even with a null provider, so the menu is rebuilt against the cleared list.
            parentActivity.invalidateOptionsMenu();
        }
    }
}
