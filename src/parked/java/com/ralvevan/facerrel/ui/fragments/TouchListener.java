/*
 * On release or cancel of a press, sends DISABLE to the input session when the owner's click state
 * is anything other than NONE or CLICK. It then resets the state, stops the sync spinner and
 * refreshes the turbo label.
 */
package com.ralvevan.facerrel.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

import unnamed.InputSession;
import unnamed.SessionInputEvent;

public final class TouchListener implements View.OnTouchListener {

    /**
     * {@link WatchfaceDetailFragment} to which this instance is bound.
     */
    public final WatchfaceDetailFragment owner;

    public TouchListener(WatchfaceDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only the end of a gesture is handled; down and move events fall through to the view
        // unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            WatchfaceDetailFragment.ClickState clickState = owner.clickState;

            // Send a DISABLE event on release of a long press.
            if (clickState != WatchfaceDetailFragment.ClickState.NONE
                    && clickState != WatchfaceDetailFragment.ClickState.CLICK) {
                // The state is reset even when no session exists, so a later press starts again
                // from NONE.
                owner.clickState = WatchfaceDetailFragment.ClickState.NONE;

                InputSession session = InputSession.instance;
                if (session != null) {
                    SessionInputEvent sessionEvent = new SessionInputEvent(SessionInputEvent.InputAction.DISABLE);
                    session.callback.InputEventReceived(sessionEvent);

                    WatchfaceDetailFragment.setSyncSpinning(owner, false);
                    WatchfaceDetailFragment.updateTurboLabel(owner);
                }

                // Consuming the release stops the view's own touch handling from also treating the
                // end of a long press as a click.
                return true;
            }
        }

        return false;
    }
}
