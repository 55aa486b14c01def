/*
 * Not-available face of the sync button; the base constructor inflates its layout, and transitions
 * decide whether it shows.
 */
package com.ralvevan.facerrel.ui.views.syncbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralvevan.facerrel.R;

import unnamed.NotAvailableSyncState;
import unnamed.StateTransition;

public class NotAvailableButtonStateView extends BaseButtonStateView<NotAvailableSyncState> {

    public NotAvailableButtonStateView(Context context) {
        super(context);
    }

    public NotAvailableButtonStateView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public NotAvailableButtonStateView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public int getLayoutID() {
        return R.layout.not_available_state_layout;
    }

    @Override
    public NotAvailableSyncState getSyncState() {
        // Unlike the other state views, this one hands its Context to the new
        // NotAvailableSyncState, which is built afresh on every call.
        return new NotAvailableSyncState(getContext());
    }

    @Override
    public final void updateVisibility(StateTransition state) {
        // Attempt to hide button if Next
        if (StateTransition.NEXT == state) {
            // NEXT hides the view with GONE so it frees its layout space; any other transition,
            // null included, shows it.
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
