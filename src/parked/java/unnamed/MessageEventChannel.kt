/*
 * Wraps one shared flow of interactions and passes both emit calls to it; the flow is created with
 * a DROP_OLDEST overflow policy.
 */
package unnamed

class MessageEventChannel : InteractionCallback {

    @JvmField
    val events: MutableSharedFlow<Interaction>

    override fun getEvents(): MutableSharedFlow<Interaction> {
        return events
    }

    override suspend fun emit(interaction: Interaction) = events.emit(interaction)

    override fun tryEmit(interaction: Interaction) = events.tryEmit(interaction)

    init {
        events = ChannelFactory.create(16, 1, BufferOverflow.DROP_OLDEST)
    }
}
