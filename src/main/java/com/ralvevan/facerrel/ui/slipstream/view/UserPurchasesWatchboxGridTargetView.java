/*
 * Watch face grid that adds nothing to its parent but its own adapter factory, whose rows have no
 * menu.
 */
package com.ralvevan.facerrel.ui.slipstream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import unnamed.WatchfaceItem;
import unnamed.WatchfaceRowBinder;
import unnamed.WatchfaceListAdapter;

/**
 * A WatchboxGridTargetView subclass that shows a preview of the user's purchased items.
 */
public class UserPurchasesWatchboxGridTargetView extends WatchboxGridTargetView {
    public UserPurchasesWatchboxGridTargetView(Context context) {
        super(context);
    }

    public UserPurchasesWatchboxGridTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserPurchasesWatchboxGridTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Declared final, so subclasses keep this adapter. Each call builds a new WatchfaceListAdapter
     * over a new empty ArrayList, so no list is shared between instances and the adapter can clear
     * and add items freely.
     */
    @Override
    public final ArrayAdapter<WatchfaceItem> createAdapter(@NonNull final Context context) {
        return new WatchfaceListAdapter(context, new ArrayList<>(), WatchfaceRowBinder.MenuType.NO_MENU);
    }

}
