/*
 * Serializable state of an AI preparation, with per-platform outcomes and optional metadata that
 * defaults to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName, not this Kotlin class name, identifies the type when serialized.
 */
@Serializable
@SerialName("io.facer.kmm.domain.model.tokens.AiPreparation")
data class AiPreparation(
    val state: PreparationState,
    val requiredPlatforms: List<Platform>,
    val outcomes: Map<Platform, AiPreparationOutcome>,
    val sourceRevision: String? = null,
    val startedAt: Long? = null,
    val deadline: Long? = null,
    val reason: String? = null,
)
