/*
 * Serializable result whose JSON field "success" is read into isSuccess.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.datasources.network.SimpleResult")
data class SimpleResult(
    @SerialName("success")
    val isSuccess: Boolean
)
