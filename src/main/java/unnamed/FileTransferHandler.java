/*
 * Receives the accessory SDK's file-transfer events for the Tizen watch. Only completion is acted
 * on; the progress, request and cancel-all events do nothing. On completion it sends one broadcast
 * and then calls the listener that the sender put in transferListener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ralvevan.facerrel.lib.sync.tizen.TizenServiceManager;
import com.ralvevan.facerrel.sync.tizen.TizenTransferReceiver;
import com.samsung.android.sdk.accessoryfiletransfer.SAFileTransfer;

/**
 * Hears how a file sent to the Tizen watch ended: it broadcasts the result for
 * TizenTransferReceiver and tells the sender's transfer listener.
 */
public final class FileTransferHandler implements SAFileTransfer.EventListener {
    private final Context context;
    /**
     * Set from outside and may be null. onTransferCompleted copies it into a local once, so a
     * change made in between cannot separate the null check from the call.
     */
    public TizenServiceManager.TransferListener transferListener;

    public FileTransferHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onProgressChanged(int transactionId, int progress) {
    }

    @Override
    public void onTransferCompleted(int transactionId, String fileName, int errorCode) {
        // ERROR_NONE picks the done action and any other code picks the error action. The code is
        // added as an extra in both cases.
        Intent result = new Intent(errorCode == SAFileTransfer.ERROR_NONE
                ? TizenTransferReceiver.transferDoneAction : TizenTransferReceiver.transferErrorAction);
        result.putExtra(TizenTransferReceiver.errorCodeExtra, errorCode);
        context.sendBroadcast(result);
        TizenServiceManager.TransferListener listener = transferListener;
        if (listener != null) {
            if (errorCode == SAFileTransfer.ERROR_NONE) {
                listener.onTransferDone();
            } else {
                listener.onTransferError(errorCode);
            }
        }
    }

    @Override
    public void onTransferRequested(int transactionId, String fileName) {
    }

    @Override
    public void onCancelAllCompleted(int errorCode) {
    }
}
