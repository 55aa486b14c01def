/*
 * A serializable store section pointing at a target user list, with display text, type and sort
 * order.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized keys targetType and visual fill the type and visualType properties.
 */
@Serializable
data class ParseUserListStoreSection(
    val targetUserList: ParseUserList,
    val name: String,
    val description: String,
    @SerialName("targetType") val type: TargetType,
    @SerialName("visual") val visualType: String,
    val objectId: String,
    val order: Float
) : StoreSection()
