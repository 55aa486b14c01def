/*
 * Passes each timed event's time value and buffer to PacketDispatcher.dispatch, along with the
 * owner's channel read at the time of each event.
 */
package unnamed;

/**
 * Forwards timed events to the packet dispatcher.
 */
public final class TimedEventForwarder implements EventSource.TimedListener {

    public final EventSink owner;

    public TimedEventForwarder(EventSink owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimedEvent(long j, PacketBuffer packetBuffer) {
        PacketDispatcher.dispatch(j, packetBuffer, this.owner.channel);
    }
}
