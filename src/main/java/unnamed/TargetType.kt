/*
 * Decodes a featured-store section's targetType string into the kind of section it shows, matched
 * by each entry's SerialName.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What a featured-store section shows, as its "targetType" names it. */
@Serializable
enum class TargetType {
    /**
     * A targetType string not listed here makes decoding fail unless the Json setup coerces or
     * ignores unknown values.
     */
    @SerialName("collection") COLLECTION,
    @SerialName("url") URL,
    @SerialName("userList") USER_LIST,
    @SerialName("wristSelfies") WRIST_SELFIES,
    @SerialName("store_vertical_image_header") IMAGE_HEADER,
    @SerialName("store_vertical_top_charts") TOP_CHARTS,
    @SerialName("store_vertical_featured_author") FEATURED_AUTHOR,
    @SerialName("store_vertical_mini_hero") MINI_HERO,
    @SerialName("store_vertical_featured_watchface") FEATURED_WATCHFACE,
}
