/*
 * A short click marks the owning detail fragment as CLICK, sends an INCREASE event to the current
 * input session if there is one, and then refreshes the fragment's turbo label.
 */
package com.ralvevan.facerrel.ui.fragments;

import android.view.View;

import unnamed.InputSession;
import unnamed.SessionInputEvent;

public final class ClickListener implements View.OnClickListener {

    /**
     * {@link WatchfaceDetailFragment} to which this instance is bound.
     */
    public final WatchfaceDetailFragment owner;

    public ClickListener(WatchfaceDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The state is set before the session check, so a click is recorded even with no session.
        owner.clickState = WatchfaceDetailFragment.ClickState.CLICK;

        InputSession session = InputSession.instance;
        if (session != null) {
            SessionInputEvent event = new SessionInputEvent(SessionInputEvent.InputAction.INCREASE);
            session.callback.InputEventReceived(event);
        }

        // The label is refreshed whether or not an event was sent.
        WatchfaceDetailFragment.updateTurboLabel(owner);
    }
}
