/*
 * Serializable metadata for a watchface resource, with an optional validation token that defaults
 * to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class WatchfaceResourceMetaData(
  val validationToken: ValidationTokenMetaData? = null,
)
