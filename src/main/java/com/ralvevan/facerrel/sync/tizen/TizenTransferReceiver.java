/*
 * Turns two broadcast actions into calls on the subclass hooks: the done action calls
 * onTransferDone, the error action calls onTransferError, and a null intent or any other action is
 * ignored.
 */
package com.ralvevan.facerrel.sync.tizen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


/**
 * {@link BroadcastReceiver} implementation for receiving transfer completion statuses.
 */
abstract public class TizenTransferReceiver extends BroadcastReceiver {

    // Broadcast actions
    public static final String transferDoneAction = "TizenTransferReceiver" + ".actionTizenTransferDone";
    /**
     * Senders must use these exact constants, since onReceive matches actions with equals on the
     * full string.
     */
    public static final String transferErrorAction = "TizenTransferReceiver" + ".actionTizenTransferError";
    public static final String errorCodeExtra = "TizenTransferReceiver" + ".extraErrorCode";

    /**
     * Abstract method to process a successful file-transfer.
     */
    abstract public void onTransferDone();

    /**
     * Abstract method to process a failed file-transfer.
     */
    abstract public void onTransferError();

    /**
     * Final, so subclasses change behaviour only through the two abstract hooks.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals(transferDoneAction)) {
                intent.getIntExtra(errorCodeExtra, 0);
                onTransferDone();
            } else if (intent.getAction().equals(transferErrorAction)) {
                intent.getIntExtra(errorCodeExtra, 0);
                onTransferError();
            }
        }
    }
}
