/*
 * Receives Samsung accessory file-transfer events for a sync owner, which the code casts to
 * TizenSyncSession. A transfer that completes with error code 0 reports success through the
 * session's SyncCallbackHolder, tagged DevicePlatform.TIZEN. Any other code is logged and reported
 * as an IllegalStateException carrying that code, and then the session's primary and secondary
 * services are released. Requested, progress and cancel events leave the session untouched.
 */
package unnamed;

import android.util.Log;

import com.ralvevan.facerrel.lib.sync.tizen.services.AbsTizenService;
import com.samsung.android.sdk.accessoryfiletransfer.SAFileTransfer;

public final class TizenTransferListener implements SAFileTransfer.EventListener {
    /**
     * Must be set to a TizenSyncSession before any transfer completes; otherwise the casts or the
     * dereferences throw.
     */
    public TizenSyncOwner owner;

    @Override // com.samsung.android.sdk.accessoryfiletransfer.SAFileTransfer.EventListener
    public final void onTransferRequested(int id, String fileName) {
    }

    @Override // com.samsung.android.sdk.accessoryfiletransfer.SAFileTransfer.EventListener
    public final void onCancelAllCompleted(int state) {
        if (state == 0) {
            this.owner.getClass();
        }
    }

    @Override // com.samsung.android.sdk.accessoryfiletransfer.SAFileTransfer.EventListener
    public final void onProgressChanged(int id, int progress) {
        if (((TizenSyncSession) this.owner).syncCallback != null) {
        }
    }

    @Override // com.samsung.android.sdk.accessoryfiletransfer.SAFileTransfer.EventListener
    public final void onTransferCompleted(int code, String filePath, int errorCode) {
        if (errorCode == 0) {
            TizenSyncSession tizenSyncSession = (TizenSyncSession) this.owner;
            SyncCallbackHolder holder = tizenSyncSession.syncCallback;
            // If no holder is registered, the success is dropped silently.
            if (holder != null) {
                ((SyncResultListener) holder.listener).onSuccess((SyncTask) holder.task, DevicePlatform.TIZEN, (CallbackDispatcher2) holder.dispatcher);
                return;
            }
            return;
        }
        TizenSyncOwner tizenSyncOwner = this.owner;
        TizenSyncSession tizenSyncSession2 = (TizenSyncSession) tizenSyncOwner;
        tizenSyncSession2.getClass();
        Log.e("", "Tizen Error occured");
        SyncCallbackHolder syncCallbackHolder = tizenSyncSession2.syncCallback;
        // The failure is reported before the services are released, and the release still happens
        // when no holder is registered.
        if (syncCallbackHolder != null) {
            IllegalStateException error = new IllegalStateException(Messages.concat(errorCode, "Sync failed with error code: "));
            ((SyncResultListener) syncCallbackHolder.listener).onFailure((SyncTask) syncCallbackHolder.task, error, (FailureHandler) syncCallbackHolder.failureHandler);
        }
        if (errorCode != 0) {
            AbsTizenService absTizenService = tizenSyncSession2.primaryService;
            // Each service is released only if present, so a session that lacks either one is
            // still handled.
            if (absTizenService != null) {
                absTizenService.release();
            }
            AbsTizenService absTizenService2 = tizenSyncSession2.secondaryService;
            if (absTizenService2 != null) {
                absTizenService2.release();
            }
        }
    }
}
