package com.ralvevan.facerrel.ui.views.syncbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.StateTransitionHandler;
import unnamed.SyncState;

/**
 * Base for one visual state of the sync button. Each subclass supplies its layout ID and a
 * matching SyncState.
 */
public abstract class BaseButtonStateView<T extends SyncState>
    extends FrameLayout
    implements StateTransitionHandler {

    // Public variables:

    // Reference for the view's underlying layout
    public View rootView = null;


    // Constructors:

    public BaseButtonStateView(Context context) {
        super(context);
        // Runs inside the constructor, before subclass field initializers, so overrides of
        // inflateLayout must not depend on them.
        inflateLayout();
    }

    public BaseButtonStateView(Context context, AttributeSet attr) {
        super(context, attr);
        inflateLayout();
    }

    public BaseButtonStateView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        inflateLayout();
    }


    // Abstract methods:

    public abstract int getLayoutID();

    public abstract T getSyncState();


    // Public methods:

    /**
     * Internal method used to inflate the view's layout and setup any subviews or other required
     * view components.
     */
    public void inflateLayout() {
        // Inflate the layout given by getLayoutID()
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutID(), this, true);
    }

}
