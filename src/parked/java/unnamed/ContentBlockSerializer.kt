package unnamed

import kotlin.reflect.KClass

/**
 * Deserializes a StoreSection by its "targetType" field.
 */
class ContentBlockSerializer(kClass: KClass<StoreSection>) : KSerializerBase<StoreSection>(kClass) {
    companion object {
        val instance = ContentBlockSerializer(StoreSection::class)
    }

    /**
     * A missing field or an unknown type falls back to ParseUnknownStoreSection, so new section
     * types still parse.
     */
    override fun selectSerializer(element: JsonPolymorphicBase): Serializer<out StoreSection> = when (element.asJsonObject()["targetType"]?.asJsonPrimitive()?.content()) {
        "userList" -> ParseUserListStoreSection.serializer()
        "store_vertical_image_header" -> ParseStorefrontImageHeaderSection.serializer()
        "store_vertical_top_charts" -> ParseStorefrontTopChartsSection.serializer()
        "store_vertical_featured_author" -> ParseStorefrontFeaturedAuthorSection.serializer()
        "store_vertical_mini_hero" -> ParseStorefrontMiniHeroSection.serializer()
        "store_vertical_featured_watchface" -> ParseStorefrontFeaturedWatchfaceSection.serializer()
        "collection" -> ParseWatchfaceStoreSection.serializer()
        "url" -> ParseUrlStoreSection.serializer()
        "wristSelfies" -> ParseWristSelfieStoreSection.serializer()
        else -> ParseUnknownStoreSection.serializer()
    }
}
