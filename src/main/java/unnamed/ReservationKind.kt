package unnamed

import kotlinx.serialization.Serializable

/** What a wallet reservation holds tokens for: an AI creation, or a simulated operation. */
@Serializable
enum class ReservationKind {
    AI,
    SIMULATION
}
