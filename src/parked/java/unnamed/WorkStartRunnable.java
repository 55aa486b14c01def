/*
 * Runnable that waits for a prerequisite future and then hands the worker's startWork result to
 * the wrapper's future x.
 */
package unnamed;

public final class WorkStartRunnable implements Runnable {
    public final Ff4 worker;
    public final C83 future;

    public WorkStartRunnable(Ff4 workerWrapper, C83 settableFuture) {
        worker = workerWrapper;
        future = settableFuture;
    }

    @Override
    public final void run() {
        // Nothing happens when x is already cancelled.
        if (!(worker.x.a instanceof w0.b)) {
            try {
                // A failure of the prerequisite is thrown here and recorded as x's failure.
                future.get();
                LO1.c().getClass();
                String tag = Ff4.J;
                String description = worker.e.c;
                Ff4 wrapper = worker;
                // x completes with whatever startWork's result yields.
                wrapper.x.k(wrapper.f.startWork());
            } catch (Throwable error) {
                worker.x.j(error);
            }
        }
    }
}
