package unnamed

/** A tap on one of a featured popup (message card) button: its event name, popup type and popup key. */
sealed class MessageCardEvent(
    private val name: String,
    val type: FeaturedPopupType,
    val id: String?,
) : InteractionEvent {
    class MessageCardPositiveClick(name: String, type: FeaturedPopupType, id: String?) : MessageCardEvent(name, type, id)
    class MessageCardNegativeClick(name: String, type: FeaturedPopupType, id: String?) : MessageCardEvent(name, type, id)

    override fun label(): String = name

    override fun extras(): Map<String, String> =
        buildMap {
            put("message_card_type", type.name.lowercase())
            id?.let { put("message_card_id", it) }
        }
}

/** A featured popup (message card) was shown on the store. */
class MessageCardShownEvent(private val name: String, val type: FeaturedPopupType) : InteractionEvent {
    override fun label(): String = name

    override fun extras(): Map<String, String> = mapOf("message_card_type" to type.name.lowercase())
}
