/*
 * Serializable face style with every field optional and null by default; flag is serialized under
 * flg.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.domain.model.riiiver.FaceStyleObject")
data class FaceStyleObject(val selectedTeam: String? = null, @SerialName("flg") val flag : String? = null, val colors : FaceStyleColors? = null)
