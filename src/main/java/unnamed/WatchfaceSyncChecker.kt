package unnamed

/** What a tap on the sync button does: a face that may be synced is sent, anything else waits for its own button. */
class WatchfaceSyncChecker {
    operator fun invoke(watchface: Watchface, cta: SyncCtaState): WatchfaceSyncAction =
        if (cta is SyncCtaState.Sync || cta is SyncCtaState.Synced) WatchfaceSyncAction.Execute else WatchfaceSyncAction.None
}
