/*
 * Wraps the given events in a post body tagged "live" and encodes that body through the supplied
 * encoder with the body's serializer.
 */
package unnamed

class LiveEventSerializer(val events: List<JsonObject>) : Function1<JsonSerializer2, Any?> {
    override fun invoke(encoder: JsonSerializer2): Any? {
         val body = WatchfaceApiImpl.GetWatchfacesByIdPostBody(events, "live")
         return encoder.encode(WatchfaceApiImpl.GetWatchfacesByIdPostBody.serializer(), body)
     }
 }
