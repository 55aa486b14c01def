/*
 * Holds every face of the sync button in one inflated layout and hands them out through getters,
 * plus a message line that showMessage fills. Construction inflates the layout, finds each state
 * view and the message view by id, and then reads the user's stored total sync count through a
 * Koin-resolved use case to choose whether the ready-to-sync face pulses. No face's visibility is
 * changed in this class.
 */
package com.ralvevan.facerrel.ui.views.syncbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvevan.facerrel.R;

import org.koin.java.KoinJavaComponent;

import unnamed.GetUserAppStateUseCase;
import unnamed.SyncMessageHandler;

public class SyncButtonStateContainer
    extends FrameLayout
    implements SyncMessageHandler {

    public SyncButtonStateContainer(Context context) {
        super(context);
        inflateViews();
    }

    public SyncButtonStateContainer(Context context, AttributeSet attr) {
        super(context, attr);
        inflateViews();
    }

    public SyncButtonStateContainer(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        inflateViews();
    }

    // Public variables:

    // These are the various states that the button can be on
    public ErrorButtonStateView errorState = null;
    public InvalidButtonStateView invalidState = null;
    public IsSyncingButtonStateView isSyncingState = null;
    public NotAvailableButtonStateView notAvailableState = null;
    public PremiumOnlyButtonStateView premiumOnlyState = null;
    public PurchaseButtonStateView purchaseState = null;
    public ReadyToSyncButtonStateView readyToSyncState = null;
    public TextView messageView;

    @Override
    public final void showMessage(String text) {
        // Null text or an absent message view leaves everything unchanged; the message view is
        // shown here, but nothing in this class hides it again.
        if (null != text && null != messageView) {
            messageView.setVisibility(VISIBLE);
            messageView.setText(text);
        }
    }

    public final void inflateViews() {
        // Attaching to this container makes the returned rootView the container itself, so the id
        // lookups below search the inflated children.
        View rootView = LayoutInflater.from(getContext()).
                inflate(R.layout.sync_loading_button_layout_v2, this, true);

        // Configure state views
        errorState = rootView.findViewById(R.id.error_button_state_view);
        invalidState = rootView.findViewById(R.id.invalid_button_state_view);
        isSyncingState = rootView.findViewById(R.id.is_syncing_state_view);
        premiumOnlyState = rootView.findViewById(R.id.premium_only_button_state_view);
        purchaseState = rootView.findViewById(R.id.purchase_button_state_view);
        readyToSyncState = rootView.findViewById(R.id.ready_to_sync_button_state_view);
        notAvailableState = rootView.findViewById(R.id.not_available_to_sync_button_state_view);
        messageView = rootView.findViewById(R.id.message_view);

        // If the user has never synced, animate the Ready To Sync view button
        // The stored sync count decides the pulse: 0 starts it, and 1 or more leaves the button
        // static.
        int totalSyncCount = KoinJavaComponent.<GetUserAppStateUseCase>get(GetUserAppStateUseCase.class).getUserAppState().getInt("totalSyncCount");
        // Any value below 1, a negative one included, also starts the pulse; readyToSyncState must
        // have been found above, or this call fails.
        if (totalSyncCount < 1) {
            readyToSyncState.setAnimating(true);
        } else {
            readyToSyncState.setAnimating(false);
        }
    }

    /**
     * The getters return the same view instances found during inflation, not copies.
     */
    public ErrorButtonStateView getErrorState() {
        return errorState;
    }

    public InvalidButtonStateView getInvalidState() {
        return invalidState;
    }

    public IsSyncingButtonStateView getIsSyncingState() {
        return isSyncingState;
    }

    /**
     * Named after the sync state, but returns the not-available view.
     */
    public NotAvailableButtonStateView getNotAvailableSyncState() {
        return notAvailableState;
    }

    public PremiumOnlyButtonStateView getPremiumOnlyState() {
        return premiumOnlyState;
    }

    public PurchaseButtonStateView getPurchaseState() {
        return purchaseState;
    }

    public ReadyToSyncButtonStateView getReadyToSyncState() {
        return readyToSyncState;
    }
}
