/*
 * Stand-in for the Samsung Accessory file-transfer SDK (com.samsung.android.sdk.accessoryfiletransfer),
 * which no served package has: sends a file to the watch of AccessoryFramework and tells the
 * listener how it went.
 */
package com.samsung.android.sdk.accessoryfiletransfer;

import com.samsung.android.sdk.accessory.AccessoryFileLink;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAPeerAgent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class SAFileTransfer {
    /** onTransferCompleted: the file arrived / the watch could not be reached / reading failed. */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_PEER_AGENT_UNREACHABLE = 2;
    public static final int ERROR_FATAL = 3;

    public interface EventListener {
        void onProgressChanged(int transactionId, int progress);

        void onTransferCompleted(int transactionId, String fileName, int errorCode);

        void onTransferRequested(int transactionId, String fileName);

        void onCancelAllCompleted(int errorCode);
    }

    private static int nextTransactionId = 1;

    private final EventListener listener;
    private boolean closed;

    public SAFileTransfer(SAAgent agent, EventListener listener) {
        this.listener = listener;
    }

    /**
     * The whole file is read and delivered, and both callbacks run, before send returns. The SDK
     * transfers in the background.
     */
    public int send(SAPeerAgent peerAgent, String filePath) {
        int transactionId;
        synchronized (SAFileTransfer.class) {
            transactionId = nextTransactionId++;
        }
        int error;
        if (closed) {
            error = ERROR_FATAL;
        } else {
            try {
                File file = new File(filePath);
                error = AccessoryFileLink.receive(peerAgent, file.getName(), Files.readAllBytes(file.toPath()))
                        ? ERROR_NONE : ERROR_PEER_AGENT_UNREACHABLE;
            } catch (IOException e) {
                error = ERROR_FATAL;
            }
        }
        if (error == ERROR_NONE) {
            listener.onProgressChanged(transactionId, 100);
        }
        listener.onTransferCompleted(transactionId, filePath, error);
        return transactionId;
    }

    /**
     * This stub does nothing here, whereas the SDK cancels the transfer with that id.
     */
    public void cancel(int transactionId) {
    }

    public void close() {
        closed = true;
    }
}
