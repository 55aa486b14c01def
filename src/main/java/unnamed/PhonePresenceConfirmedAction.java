package unnamed;

import com.ralvevan.facerrel.lib.sync.local.LocalSyncService;

/**
 * Tells each sync listener of the phone confirmed that it is there.
 */
public final class PhonePresenceConfirmedAction implements LocalSyncService.ListenerAction {
    @Override
    public final void invoke(final LocalSyncService.SyncListener syncListener) {
        syncListener.onSyncReset();
    }
}
