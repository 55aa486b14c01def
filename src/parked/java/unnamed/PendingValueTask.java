/*
 * A Runnable carrying a value and sequence number from a RendererEventDispatcher to its player.
 * Running it reports both to the player's analytics, then may notify the player's listeners with
 * an OutputRenderedEvent under event code 26.
 */
package unnamed;

public final class PendingValueTask implements Runnable {
    public final RendererEventDispatcher source;
    public final Object value;
    public final long sequence;

    public PendingValueTask(RendererEventDispatcher dispatcher, Object value, long sequence) {
        this.source = dispatcher;
        this.value = value;
        this.sequence = sequence;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RendererEventDispatcher dispatcher = this.source;
        // Fails fast with a NullPointerException if source is null.
        dispatcher.getClass();
        String tag = TimeArrays.TAG;
        PlayerImpl player = dispatcher.listener.this$0;
        player.analytics.onAudioEventValue(this.sequence, this.value);
        // Listeners are only told when the value is the player's current output.
        if (player.videoOutput == this.value) {
            OutputRenderedEvent event = new OutputRenderedEvent();
            player.listeners.sendEvent(26, event);
        }
    }
}
