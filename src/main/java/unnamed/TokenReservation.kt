/*
 * Holds a reservation for one operation: a cap, an expiry and an optional kind.
 */
package unnamed

data class TokenReservation(
    val operationId: String,
    val cap: Long,
    val expiresAt: Long,
    val kind: ReservationKind?,
)
