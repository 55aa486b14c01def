/*
 * Maps a comment item to a message and publishes an event naming both ids.
 */
package unnamed

private class MessageMapper(private val bridge: MessageContext,
                            private val comment: Boolean,
                            private val renderer: DomainWristSelfie) : (WristSelfieComment3) -> MessageResult {
  override fun invoke(item: WristSelfieComment3): MessageResult {
    val date = bridge.dateFormatter.format(item.createdAt)
    val message = MessageFactory.create(item, date, comment, renderer)
    // The event is published only after the message is built, so a factory failure sends no event.
    val mid = renderer.objectId
    val fid = item.objectId
    val event = MessageEvent2(fid, mid)
    bridge.eventSink.publish(event)
    return message
  }
}
