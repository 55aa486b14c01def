/*
 * Carries the lists and string maps of AI creation choices; every field defaults to empty, so
 * input missing a key still decodes.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The encoded type name comes from SerialName, not from this package.
 */
@Serializable
@SerialName("io.facer.kmm.domain.model.AiCreationOptions")
data class AiCreationOptions(

    val models: List<String> = emptyList(),

    val imageModels: List<String> = emptyList(),

    val imageQualityOptions: Map<String, List<String>> = emptyMap(),

    val reasoningEfforts: List<String> = emptyList(),

    val referenceModes: List<String> = emptyList(),

    val modes: List<String> = emptyList(),

    val defaults: Map<String, String> = emptyMap(),

    val progressive: Map<String, String> = emptyMap(),
)
