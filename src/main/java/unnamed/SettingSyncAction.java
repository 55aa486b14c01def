/*
 * Wraps one settings message's bytes as an action that LocalSyncService runs against a sync
 * listener.
 */
package unnamed;

import com.ralvevan.facerrel.lib.sync.local.LocalSyncService;

/**
 * Tells each sync listener of a settings message.
 */
public final class SettingSyncAction implements LocalSyncService.ListenerAction {
    public final byte[] data;

    public SettingSyncAction(byte[] data) {
        this.data = data;
    }

    @Override
    public final void invoke(final LocalSyncService.SyncListener syncListener) {
        // Hands over the same array, not a copy.
        syncListener.onRawData(data);
    }
}
