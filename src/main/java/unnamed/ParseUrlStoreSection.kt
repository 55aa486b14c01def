/*
 * A serializable StoreSection subtype for a section that points to a target URL. It carries hero
 * art, a target type, a visual string, an object id and a float order. SerialName annotations fix
 * the class's serial name and rename three of its serialized keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.parse.ParseUrlStoreSection")
public data class ParseUrlStoreSection(
    public val targetUrl: String,
    @SerialName("hero_art") public val heroArt: ParseFile2,
    @SerialName("targetType") public val type: TargetType,
    @SerialName("visual") public val visualType: String,
    public val objectId: String,
    public val order: Float
) : StoreSection()
