/*
 * Passes the captured source's mode and enabled flag to each listener handed in. A listener that
 * is not a PlayerEvents.Listener throws ClassCastException.
 */
package unnamed;

public final class StateObserver implements ListenerQueue.ConsumerCallback {

    public final SourceState source;

    public StateObserver(SourceState source) {
        this.source = source;
    }

    @Override
    public final void invoke(Object listener) {
        PlayerEvents.Listener target = (PlayerEvents.Listener) listener;
        SourceState source = this.source;
        boolean enabled = source.enabled;
        target.applyState(source.mode, enabled);
    }
}
