/*
 * Shows the watch face grid with an upsell panel whose button and prompt views are visible only
 * while the current account is active. Every constructor and every spinner-state change re-reads
 * the account state through updateCreatorUpsellViews. Only the context-only constructor also fills
 * in the empty-state title, description and icon.
 */
package com.ralvevan.facerrel.ui.slipstream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.R;

import java.util.ArrayList;

import unnamed.WatchfaceItem;
import unnamed.AccountManager;
import unnamed.WatchfaceRowBinder;
import unnamed.WatchfaceListAdapter;

/**
 * A {@link WatchboxGridTargetView} subclass that also toggles the Facer Creator upsell views
 * depending on the user's account state.
 */
public class MyDesignsWatchboxGridTargetView extends WatchboxGridTargetView {
    public MyDesignsWatchboxGridTargetView(Context context) {
        super(context);
        setEmptyTitle(context.getString(R.string.upload_and_manage_watchfaces_in_my_designs));
        setEmptyDescription(context.getString(R.string.join_our_community_to_upload_and_manage_watchface));
        setEmptyIcon(R.drawable.ic_smile_o, false);

        updateCreatorUpsellViews();
    }

    public MyDesignsWatchboxGridTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        updateCreatorUpsellViews();
    }

    public MyDesignsWatchboxGridTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        updateCreatorUpsellViews();
    }

    @Override
    public ArrayAdapter<WatchfaceItem> createAdapter(@NonNull final Context context) {
        // Rows get no menu, and the adapter starts from a fresh empty ArrayList so its later clear
        // and add calls work on a list it alone holds.
        return new WatchfaceListAdapter(context, new ArrayList<>(), WatchfaceRowBinder.MenuType.NO_MENU);
    }

    public final void updateCreatorUpsellViews() {
        // An active account counts as eligible: true gives VISIBLE to the button and panel views,
        // and false gives GONE.
        boolean isCreatorEligible = AccountManager.current().isActive();

        setFacerCreatorUpsellButtonVisibility(isCreatorEligible);

        //  Toggle the upsell panel views along with the upsell button.
        final int visibility = (isCreatorEligible ? View.VISIBLE : View.GONE);
        // The null check below skips any of these ids that are not in the current hierarchy, so
        // calling this before those views exist leaves them untouched.
        final int[] viewIds = new int[]{
                R.id.panel_prompt_exit,
                R.id.panel_prompt_title,
                R.id.panel_prompt_subtitle
        };

        for (final int viewId : viewIds) {
            View view = findViewById(viewId);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    public void setSpinnerState(boolean isLoading) {
        // The inherited spinner handling runs first and the upsell views are refreshed after it,
        // both under one lock, so no other synchronized call on this view can run between them.
        synchronized (this) {
            super.setSpinnerState(isLoading);
            updateCreatorUpsellViews();
        }
    }
}
