/*
 * Bundles a starting delay with a retry count (default 3) and a multiplier (default 2.0).
 */
package unnamed

data class BackOffPolicy(
    val initialDelay: Long,
    val maxRetries: Int = 3,
    val factor: Double = 2.0
)
