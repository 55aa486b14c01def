/*
 * Picks the concrete serializer for a watchface from its JSON status field; instance is a shared
 * ready-made serializer.
 */
package unnamed

import kotlin.reflect.KClass

class StatusPolymorphicSerializer(kClass: KClass<WatchfaceSource>) : KSerializerBase<WatchfaceSource>(kClass) {
    override fun selectDeserializer(element: JsonPolymorphicBase): Serializer<WatchfaceSource> {
        // Only "draft" selects the draft form; "live", "ai-generated", any other status and a
        // missing one all decode as live.
        return when (
            element.jsonObject["status"]?.jsonPrimitive?.content
        ) {
            "draft" -> {
                DraftWatchface.serializer()
            }

            "live", "ai-generated" -> {
                LiveWatchface.serializer()
            }

            else -> {
                LiveWatchface.serializer()
            }
        }
    }

    companion object {
        @JvmField
        val instance = StatusPolymorphicSerializer(WatchfaceSource::class)
    }
}
