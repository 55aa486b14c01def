/*
 * Base for views that list watch face collections tied to one user ID, which subclasses read when
 * acting on the list. It names the collections list view id and returns 0 for both the empty-view
 * and spinner ids.
 */
package com.ralvevan.facerrel.ui.slipstream.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseListTargetView;

import unnamed.WatchfaceCollection;

/**
 * A class representing the View that shows a list of
 * Collections of existing Watchfaces.
 */
public abstract class ParseCollectionListTargetView extends BaseListTargetView<WatchfaceCollection> {

    /**
     * The current UserID associated with this view.
     */
    public String userId;

    public ParseCollectionListTargetView(Context context) {
        this(context, null);
    }

    public ParseCollectionListTargetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParseCollectionListTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The getter and setter lock on this, so the ID is read and written under the same monitor as
     * the other synchronized members.
     */
    public String getUserID() {
        synchronized (this) {
            return userId;
        }
    }

    public void setUserID(String newUserID) {
        synchronized (this) {
            userId = newUserID;
        }
    }

    @Override
    public int getListViewID() {
        return R.id.list_watchbox_collections;
    }

    @Override
    public int getEmptyViewID() {
        // Zero is not a valid resource id, so no empty view is named here, and the spinner id
        // below follows the same rule.
        return 0;
    }

    @Override
    public int getSpinnerViewID() {
        return 0;
    }

}
