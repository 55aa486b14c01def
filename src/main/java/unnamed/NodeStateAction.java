package unnamed;

import com.google.android.gms.wearable.Node;
import com.ralvevan.facerrel.lib.sync.local.LocalSyncService;

/**
 * Tells each sync listener of the peer that went away.
 */
public final class NodeStateAction implements LocalSyncService.ListenerAction {
    public final Node node;

    public NodeStateAction(Node node) {
        this.node = node;
    }

    @Override
    public final void invoke(final LocalSyncService.SyncListener syncListener) {
        syncListener.onCleared();
    }
}
