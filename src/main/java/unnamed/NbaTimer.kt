/*
 * A serializable holder for an optional elapsed value, printed under an explicit object label.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.domain.model.riiiver.NbaTimerObject")
data class NbaTimer(
    val elapsed: Int? = null
) {
    override fun toString(): String = "NbaTimerObject(elapsed=$elapsed)"
}
