/*
 * Pairs a cache key with a JSON snapshot string, both non-null.
 */
package unnamed

import org.jetbrains.annotations.NotNull

data class TokenWalletCache(
    @NotNull val cache_key: String,
    @NotNull val snapshot_json: String
)
