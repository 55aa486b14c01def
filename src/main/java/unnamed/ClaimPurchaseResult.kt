/*
 * Serializable result of a purchase claim: overall success, whether the purchase is valid, and
 * platform.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.datasources.network.ClaimPurchaseResult")
data class ClaimPurchaseResult(
  val success: Boolean,
  val purchaseIsValid: Boolean,
  val platform: String
)
