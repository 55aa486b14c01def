/*
 * Premium-only face of the sync button; its layout comes from the base constructor and each
 * transition shows or hides it.
 */
package com.ralvevan.facerrel.ui.views.syncbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralvevan.facerrel.R;

import unnamed.PremiumOnlySyncState;
import unnamed.StateTransition;

public class PremiumOnlyButtonStateView extends BaseButtonStateView<PremiumOnlySyncState> {

    public PremiumOnlyButtonStateView(Context context) {
        super(context);
    }

    public PremiumOnlyButtonStateView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PremiumOnlyButtonStateView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public int getLayoutID() {
        return R.layout.premium_only_state_layout;
    }

    @Override
    public PremiumOnlySyncState getSyncState() {
        // Returns a new PremiumOnlySyncState on every call; nothing is cached.
        return new PremiumOnlySyncState();
    }

    @Override
    public final void updateVisibility(StateTransition state) {
        // Attempt to hide button if Next
        if (StateTransition.NEXT == state) {
            // On NEXT the view goes GONE, giving up its space; on any other transition, null
            // included, it becomes visible.
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
