/*
 * Invalid face of the sync button; its layout is inflated by the base constructor and each
 * transition shows or hides it.
 */
package com.ralvevan.facerrel.ui.views.syncbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralvevan.facerrel.R;

import unnamed.InvalidSyncState;
import unnamed.StateTransition;

public class InvalidButtonStateView extends BaseButtonStateView<InvalidSyncState> {
    public InvalidButtonStateView(Context context) {
        super(context);
    }

    public InvalidButtonStateView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public InvalidButtonStateView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public int getLayoutID() {
        return R.layout.invalid_state_layout;
    }

    @Override
    public InvalidSyncState getSyncState() {
        // Each call returns a new InvalidSyncState rather than a kept one.
        return new InvalidSyncState();
    }

    @Override
    public final void updateVisibility(StateTransition state) {
        // Attempt to hide button if Next
        if (StateTransition.NEXT == state) {
            // NEXT hides with GONE so the view takes no layout space; every other value, null
            // included, makes it visible.
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
