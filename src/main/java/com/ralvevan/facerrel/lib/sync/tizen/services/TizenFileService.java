package com.ralvevan.facerrel.lib.sync.tizen.services;

import android.content.Intent;
import android.util.Log;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessoryfiletransfer.SAFileTransfer;
import com.samsung.android.sdk.accessoryfiletransfer.SAft;

import unnamed.FileTransferHandler;

/**
 * Local Android service designed to manage Tizen file transfer operations between the
 * local OS and watch devices.
 */
public class TizenFileService extends AbsTizenService {

    /**
     * The managed SAFileTransfer instance that provides file transfer for this Tizen service.
     */
    public SAFileTransfer fileTransfer;

    /**
     * Handler for file transfer events.
     */
    public FileTransferHandler fileHandler;

    /**
     * Last data transaction ID for an ongoing file transfer events.
     */
    public int transactionId;

    public TizenFileService() {
        // Uses the named constructor, so setupCode is 107.
        super("TizenFileService");
    }

    @Override
    public final String getTag() {
        return "TizenFileService";
    }

    @Override
    public final void initializeSdk() throws SsdkUnsupportedException {
        // This service initializes the file transfer SDK (SAft) rather than the plain accessory
        // SDK.
        new SAft().initialize(this);
        this.fileHandler = new FileTransferHandler(this);
        this.fileTransfer = new SAFileTransfer(this, this.fileHandler);
    }


    @Override
    public final void onDestroy() {
        try {
            if (this.fileTransfer != null) {
                // If close throws a RuntimeException, the message is logged, fileTransfer stays
                // non-null, and destruction continues.
                this.fileTransfer.close();
                this.fileTransfer = null;
            }
        } catch (RuntimeException exception) {
            Log.e("TizenFileService", exception.getMessage());
        }
        Log.w("TizenFileService", "Service destroyed!");
        // File transfer is closed before the base class logs and stops the foreground state.
        super.onDestroy();
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        Log.w("TizenFileService", "Service unbound!");
        // The base onUnbind also calls stopSelf and closes the connection.
        this.stopSelf();
        return super.onUnbind(intent);
    }

    @Override
    public final void onPeerAgentsUpdated(SAPeerAgent[] peers, int result) {
        // The base class runs first, so a tracked peer reported unavailable is already cleared
        // when the cancel runs.
        super.onPeerAgentsUpdated(peers, result);
        // 2 = peer agent unavailable
        if (result == 2) {
            try {
                if (this.fileTransfer != null) {
                    // Only the most recent transactionId is cancelled; an IllegalArgumentException
                    // from cancel is logged, not rethrown.
                    this.fileTransfer.cancel(this.transactionId);
                }
            } catch (IllegalArgumentException e) {
                Log.e("TizenFileService", "Encountered fatal exception when attempting to cancel transaction as result of PEER_AGENT_UNAVAILABLE");
            }
        }
    }


}
