/*
 * A store section model read and written with kotlinx.serialization as a StoreSection subtype;
 * several properties map to JSON keys that differ from their Kotlin names, such as platform_type,
 * targetType and visual.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without defaults must be present when decoding; the class serial name identifies this
 * subtype when StoreSection is serialized polymorphically.
 */
@Serializable
@SerialName("io.facer.kmm.data.model.parse.ParseWatchfaceStoreSection")
data class ParseWatchfaceStoreSection(
    val internalTags: List<String>? = null,
    @SerialName("platform_type")
    val platformType: String,
    val publishedAt: Timestamp? = null,
    val archivedAt: Timestamp? = null,
    val createdAt: String,
    val updatedAt: String,
    val targetCollection: TargetCollection,
    @SerialName("fakeParseObject")
    val isFakeParseObject: Boolean = false,
    // Title of section
    val name: String,
    // Subtitle of section
    val description: String,
    val navigationTarget: String = "collection",

    @SerialName("targetType")
    val type: TargetType,
    @SerialName("visual")
    val visualType: String,
    // Parse standard ID
    val objectId: String,
    // Use to order sections
    val order: Float
) : StoreSection()
