/*
 * Purchase face of the sync button; the base constructor inflates the purchase layout, and
 * transitions toggle its visibility.
 */
package com.ralvevan.facerrel.ui.views.syncbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralvevan.facerrel.R;

import unnamed.PurchaseSyncState;
import unnamed.StateTransition;

public class PurchaseButtonStateView extends BaseButtonStateView<PurchaseSyncState> {

    public PurchaseButtonStateView(Context context) {
        super(context);
    }

    public PurchaseButtonStateView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PurchaseButtonStateView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public int getLayoutID() {
        return R.layout.purchase_state_layout;
    }

    @Override
    public PurchaseSyncState getSyncState() {
        // Each call creates a new PurchaseSyncState.
        return new PurchaseSyncState();
    }

    @Override
    public final void updateVisibility(StateTransition state) {
        // Attempt to hide button if Next
        if (StateTransition.NEXT == state) {
            // GONE on NEXT so the view takes no layout space while another state shows; every
            // other transition, null included, makes it visible.
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
