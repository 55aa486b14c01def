/*
 * Holds one AI creation job as an immutable, serializable snapshot of its stage, model and image
 * settings, guideline versions, progress, billing, preparation and raw result. It is built or
 * decoded as a whole, and can embed an earlier ready job of the same type.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The serial name fixes the class's serialized identity apart from its Kotlin package. Only jobId
 * and stage lack defaults, so input may omit every other field and decode to its default.
 * previousReadyJob nests the same type, so a chain ends at null. result keeps its JSON untyped.
 */
@Serializable
@SerialName("io.facer.kmm.domain.model.AiCreationJob")
data class AiCreationJob(
    val jobId: String,
    val stage: AiCreationStage,
    val elapsedMs: Long = 0,
    val model: String = "",
    val imageModel: String = "",
    val imageQuality: String = "",
    val watchfaceId: String? = null,
    val title: String = "",
    val description: String = "",
    val previewPath: String? = null,
    val appleWatchfaceFileUrl: String? = null,
    val templateTitle: String? = null,
    val photoCount: Int = 0,
    val estimatedCostUsd: Double? = null,
    val guidelinesVersion: String = "",
    val guidelinesRevision: String = "",
    val technicalGuidelinesVersion: String = "",
    val technicalGuidelinesRevision: String = "",
    val designGuidelinesVersion: String = "",
    val designGuidelinesRevision: String = "",
    val progress: AiCreationProgress? = null,
    val snapshotVersion: Int = 0,
    val referenceMode: String = "smart",
    val resolvedReferenceMode: String? = null,
    val error: String? = null,
    val mode: String = "manual",
    val reasoningEffort: String = "medium",
    val previousReadyJob: AiCreationJob? = null,
    val requestId: String? = null,
    val platform: String? = null,
    val operationId: String? = null,
    val billing: AiCreationBilling? = null,
    val preparation: AiPreparation? = null,
    val draftWatchfaceId: String? = null,
    val kind: AiCreationKind? = null,
    val action: AiCreationAction? = null,
    val result: JsonObject? = null,
    // Serialized with a dedicated string serializer rather than the plain one
    @Serializable(with = CreatedAtStringSerializer::class)
    val createdAt: String? = null,
    val sourceWatchfaceId: String? = null,
)
