package unnamed

/**
 * Extra data for Sync Sheet.
 */
data class SyncSheetState(
    val cta: PriceResult,
    val progress: SyncProgress,
)
