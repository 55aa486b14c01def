/*
 * Callable that passes its timeout and key to owner.i.b.c unless the owner's n handler exists with
 * its e flag set. A null handler lets the call go ahead. It returns null in every case, so its
 * result carries no information.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class SessionTask implements Callable {
    public final t70 owner;
    public final long timeoutMillis;
    public final String key;

    public SessionTask(t70 owner, long timeoutMillis, String key) {
        this.owner = owner;
        this.timeoutMillis = timeoutMillis;
        this.key = key;
    }

    @Override
    public final Object call() {
        t70 controller = this.owner;
        a80 handler = controller.n;
        // Skip while the handler reports it is busy
        if (handler != null && handler.e.get()) {
            return null;
        }
        controller.i.b.c(this.timeoutMillis, this.key);
        return null;
    }
}
