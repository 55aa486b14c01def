/*
 * Serializable wrapper that carries one AiCreationOptions value in its result field.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class AiCreationOptionsResponse(
    @JvmField val result: AiCreationOptions
)
