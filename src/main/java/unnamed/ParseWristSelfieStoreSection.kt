/*
 * Serializable store section carrying an ordered, named list of wrist selfies. Several properties
 * map to differently named JSON keys, and fakeParseObject falls back to false when the key is
 * absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.parse.ParseWristSelfieStoreSection")
data class ParseWristSelfieStoreSection(
    val order: Float,
    @SerialName("targetType")
    val type: TargetType,
    val name: String,
    val description: String,
    @SerialName("visual")
    val visualType: String,
    val objectId: String,
    val targetWristSelfies: List<ParseWristSelfie>,
    @SerialName("fakeParseObject")
    val isFakeParseObject: Boolean = false,
) : StoreSection()
