/*
 * Serializable record of a file name and URL. The one-argument constructor takes only the URL and
 * fills in a default name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.parse.ParseFile")
data class ParseFile(
    val name : String,
    val url : String,
) {
    
    constructor(url : String) : this("", url)
}
