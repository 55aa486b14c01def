/*
 * Sync-service listener action that holds a Wear node; invoking it tells the passed sync listener
 * to refresh.
 */
package unnamed;

import com.google.android.gms.wearable.Node;
import com.ralvevan.facerrel.lib.sync.local.LocalSyncService;

public final class NodeSyncListener implements LocalSyncService.ListenerAction
{
    public final Node node;
    
    public NodeSyncListener(final Node node) {
        this.node = node;
    }
    
    @Override
    public final void invoke(final LocalSyncService.SyncListener syncListener) {
        syncListener.onRefresh();
    }
}
