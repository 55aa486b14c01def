/*
 * Sends one file to the connected peer on a background thread through the accessory file-transfer
 * SDK. If the file service isn't ready yet, the file path is queued instead. On a send attempt,
 * the task installs a new transfer callback and SAFileTransfer on the connection's file service,
 * then sends. The resulting transfer id is recorded in the connection's listener list.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.tizen.services.TizenFileService;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessoryfiletransfer.SAFileTransfer;

public final class SendFileTask extends AsyncTask<Void, Void, Void> {
    public final ConnectionHelper connection;
    public final String filePath;

    public SendFileTask(ConnectionHelper connectionHelper, String filePath) {
        this.connection = connectionHelper;
        this.filePath = filePath;
    }

    @Override
    public final Void doInBackground(Void[] voidArr) {
        TizenFileService tizenFileService;
        ConnectionHelper.checkServices(this.connection);
        ConnectionHelper connectionHelper = this.connection;
        ServiceType serviceType = ServiceType.FILE_SERVICE;
        // Stays -1 unless a send actually starts.
        long transferId = -1;
        if (connectionHelper.isServiceReady(serviceType)) {
            try {
                tizenFileService = this.connection.fileService;
                // A new handler and transfer object replace any earlier ones on every attempt, and
                // both are bound to this connection.
                FileTransferHandler fileTransferHandler = new FileTransferHandler();
                fileTransferHandler.connectionHelper = connectionHelper;
                tizenFileService.transferCallback = fileTransferHandler;
                tizenFileService.fileTransfer = new SAFileTransfer(tizenFileService, tizenFileService.transferCallback);
                tizenFileService = this.connection.fileService;
                SAPeerAgent peerAgent = tizenFileService.peerAgent;
                // Without a peer, or without a transfer object, nothing is sent and only an error
                // is logged.
                if (peerAgent != null) {
                    peerAgent.getPeerId();
                    SAFileTransfer fileTransfer = tizenFileService.fileTransfer;
                    if (fileTransfer != null) {
                        // The id returned by send is kept on the service and copied for the
                        // listener list.
                        tizenFileService.transferId = fileTransfer.send(tizenFileService.peerAgent, this.filePath);
                        tizenFileService.peerAgent.getPeerId();
                        transferId = tizenFileService.transferId;
                    } else {
                        Log.e("TizenFileService", "File could not be sent. FileTransfer instance isn't set.");
                    }
                } else {
                    Log.e("TizenFileService", "File could not be sent. Peer was not found, please try again.");
                }
                // Added whether or not the send happened, so a skipped send records -1.
                connectionHelper.listeners.add(Long.valueOf(transferId));
            } catch (IllegalArgumentException e) {
                Log.e("pB3", "IllegalArgumentException when attempting to sendFile()");
                e.printStackTrace();
            }
        } else {
            Log.e("pB3", "File could not be sent. Service is not yet connected. Queuing.");
            // Only this branch queues the path; failures after the service is ready do not.
            this.connection.lastMessage.add(this.filePath);
        }
        // The task produces no result value.
        return null;
    }
}
