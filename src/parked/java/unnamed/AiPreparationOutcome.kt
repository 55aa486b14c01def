/*
 * Serializable record holding an optional preparation state under a fixed serial name, defaulting
 * to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.domain.model.tokens.AiPreparationOutcome")
data class AiPreparationOutcome(
    val state: PreparationState? = null
) {
    companion object
}
