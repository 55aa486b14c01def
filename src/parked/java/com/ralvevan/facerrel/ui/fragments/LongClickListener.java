/*
 * A long press marks the owner as LONG_CLICK and starts an input session's ENABLE phase.
 * TouchListener later sends the matching DISABLE on release.
 */
package com.ralvevan.facerrel.ui.fragments;

import android.view.View;

import unnamed.InputSession;
import unnamed.InputState;
import unnamed.SessionInputEvent;

public final class LongClickListener implements View.OnLongClickListener {

    /**
     * {@link WatchfaceDetailFragment} to which this instance is bound.
     */
    public final WatchfaceDetailFragment owner;

    public LongClickListener(WatchfaceDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        owner.clickState = WatchfaceDetailFragment.ClickState.LONG_CLICK;

        InputSession session = InputSession.instance;
        if (session != null) {
            InputState state;
            synchronized (session) {
                // The state is read under the session's lock.
                state = session.state;
            }
            // ENABLE is sent only from the NONE state, so a second long press during an active
            // session sends nothing but still sets LONG_CLICK.
            if (state == InputState.NONE) {
                SessionInputEvent event = new SessionInputEvent(SessionInputEvent.InputAction.ENABLE);
                session.callback.InputEventReceived(event);

                WatchfaceDetailFragment.setSyncSpinning(owner, true);
                WatchfaceDetailFragment.updateTurboLabel(owner);
            }
        }

        // Returning false leaves the long press unconsumed.
        return false;
    }
}
