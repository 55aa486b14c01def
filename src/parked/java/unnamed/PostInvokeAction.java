/*
 * Captures an event together with an index and a value, and on invoke forwards them to the
 * EventSource it receives by calling its onEvent.
 */
package unnamed;

public final class PostInvokeAction implements Consumer.ConsumerCallback {
    public final EventSource.Event event;
    public final int index;
    public final long value;

    public PostInvokeAction(EventSource.Event event, int index, long value, long secondValue) {
        this.event = event;
        this.index = index;
        this.value = value;
    }

    @Override // unnamed.Consumer.ConsumerCallback
    public final void invoke(Object obj) {
        ((EventSource) obj).onEvent(this.event, this.index, this.value);
    }
}
