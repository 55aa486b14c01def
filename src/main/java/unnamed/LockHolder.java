package unnamed;

/**
 * Holds an object used as a lock.
 */
public final class LockHolder {

    public final Object lock;

    /**
     * Each holder gets its own object, so two holders never share a lock.
     */
    public LockHolder() {
        lock = new Object();
    }
}
