/*
 * A Processor.Step whose run calls process on the Processor given at construction.
 */
package unnamed;

public final class DelegatingRunnable2 implements Processor.Step {
    public final Processor target;

    public DelegatingRunnable2 (Processor target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.process();
    }
}
