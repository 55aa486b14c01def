package unnamed

import android.content.Context

/** The sync button state that one state view of the sync button shows. */
sealed class SyncState

class ReadyToSyncSyncState : SyncState()

class IsSyncingSyncState : SyncState()

class PurchaseSyncState : SyncState()

class PremiumOnlySyncState : SyncState()

/** Built with the state view's context. */
class NotAvailableSyncState(val context: Context) : SyncState()

class InvalidSyncState : SyncState()

class ErrorSyncState : SyncState()
