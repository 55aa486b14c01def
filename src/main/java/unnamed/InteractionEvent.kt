package unnamed

/** An analytics event: its name, and its parameters (none when null). */
interface InteractionEvent {
    fun label(): String

    fun extras(): Map<String, String>?
}
