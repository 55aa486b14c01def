/*
 * Picks the concrete StoreSection deserializer for each JSON object from the string in its
 * "targetType" field, so one list of mixed sections decodes into their own types. Each listed
 * value maps to exactly one serializer, for example "collection" to ParseWatchfaceStoreSection. A
 * missing field or any unlisted value falls to ParseUnknownStoreSection, so new section types
 * decode instead of failing.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ContentBlockSerializer : JsonContentPolymorphicSerializer<StoreSection>(StoreSection::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<StoreSection> = when (element.jsonObject["targetType"]?.jsonPrimitive?.content) {
        "userList" -> ParseUserListStoreSection.serializer()
        "store_vertical_image_header" -> ParseStorefrontImageHeaderSection.serializer()
        "store_vertical_top_charts" -> ParseStorefrontTopChartsSection.serializer()
        "store_vertical_featured_author" -> ParseStorefrontFeaturedAuthorSection.serializer()
        "store_vertical_mini_hero" -> ParseStorefrontMiniHeroSection.serializer()
        "store_vertical_featured_watchface" -> ParseStorefrontWatchfaceSection.serializer()
        "collection" -> ParseWatchfaceStoreSection.serializer()
        "url" -> ParseUrlStoreSection.serializer()
        "wristSelfies" -> ParseWristSelfieStoreSection.serializer()
        else -> ParseUnknownStoreSection.serializer()
    }
}
