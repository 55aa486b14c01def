/*
 * Sync outcome plus optional id translations, operations and retry delay in seconds.
 */
package unnamed

class SyncResponse(
    val result: SyncOutcome,
    val idTranslations: Map<String, String>? = null,
    val operations: List<SyncOperation>? = null,
    val retryAfterSeconds: Int? = null
)
