package com.ralvevan.facerrel.ui.slipstream.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseListTargetView;

import unnamed.WatchfaceItem;

/**
 * A ParseWatchfaceListTargetView depicts a list of Watchfaces.  In addition to the standard properties in a BaseListTargetView, this subclass also holds a user ID.
 */
public abstract class ParseWatchfaceListTargetView extends BaseListTargetView<WatchfaceItem> {

    /**
     * The current UserID associated with this view.
     */
    public String userId;

    public ParseWatchfaceListTargetView(Context context) {
        this(context, null);
    }

    public ParseWatchfaceListTargetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParseWatchfaceListTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
        // initView runs from this constructor. Subclass overrides therefore execute before
        // subclass constructor bodies and must not depend on state set there.
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null until setUserID is called. The subclass click listeners do nothing while it is null.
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
        return R.id.list_watchboxes;
    }

    @Override
    public int getEmptyViewID() {
        // 0 in place of a resource id: these watch face lists declare no empty view or spinner
        // view.
        return 0;
    }

    @Override
    public int getSpinnerViewID() {
        return 0;
    }

}
