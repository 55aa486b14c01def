/*
 * Error face of the sync button; the base constructor inflates its layout, and each transition
 * decides whether it shows.
 */
package com.ralvevan.facerrel.ui.views.syncbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralvevan.facerrel.R;

import unnamed.ErrorSyncState;
import unnamed.StateTransition;

public class ErrorButtonStateView extends BaseButtonStateView<ErrorSyncState> {

    public ErrorButtonStateView(Context context) {
        super(context);
    }

    public ErrorButtonStateView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public ErrorButtonStateView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public int getLayoutID() {
        return R.layout.error_state_layout;
    }

    @Override
    public ErrorSyncState getSyncState() {
        // A new ErrorSyncState is built on every call; no instance is cached.
        return new ErrorSyncState();
    }

    @Override
    public final void updateVisibility(StateTransition state) {
        // Attempt to hide button if Next
        if (StateTransition.NEXT == state) {
            // GONE, not INVISIBLE, so the hidden view frees its space for the next state view; any
            // other transition, null included, shows it.
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
