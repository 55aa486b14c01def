/*
 * Serializable reservation record holding an operation id, a cap and an expiry, plus an optional
 * kind that defaults to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.tokens.ParseTokenReservation")
public data class ParseTokenReservation
(
	public val operationId: String,
	public val cap: Long,
	public val expiresAt: Long,
	public val kind: ReservationKind? = null)
