/*
 * When run, wraps the surface in an OutputTarget built with 3 and passes it to the consumer on
 * whichever thread runs the task.
 */
package unnamed;

import android.view.Surface;

public final class SurfaceOutputTask implements Runnable {
    public final ValueConsumer consumer;
    public final Surface surface;

    public SurfaceOutputTask(ValueConsumer consumer, Surface surface) {
        this.consumer = consumer;
        this.surface = surface;
    }

    @Override
    public final void run() {
        OutputTarget value = new OutputTarget(3, this.surface);
        this.consumer.accept(value);
    }
}
