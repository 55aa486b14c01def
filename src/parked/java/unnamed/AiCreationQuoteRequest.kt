/*
 * A serializable request pairing an AI creation kind with its input, encoded under a fixed serial
 * name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.tokens.AiCreationQuoteRequest")
data class AiCreationQuoteRequest(
    val kind: AiCreationKind,
    val input: AiCreationInput,
)
