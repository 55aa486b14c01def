package unnamed;

/**
 * Passes the stored timestamp on to the effect.
 */
public final class SeekTask implements Runnable {

    public final androidx.media3.effect.k effect;
    public final long timeUs;

    public SeekTask(androidx.media3.effect.k effect, long timeUs) {
        this.effect = effect;
        this.timeUs = timeUs;
    }

    @Override
    public final void run() {
        // The timestamp is fixed at construction and is used on whichever thread runs this task.
        effect.j.c(timeUs, false);
    }
}
