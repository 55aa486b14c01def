/*
 * Serializable model carrying only an object id, under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.parse.ParseObject")
data class ParseObject(

    val objectId:String
    )
