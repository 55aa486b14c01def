package unnamed

/**
 * Base interface for any object which can become "invalidated".
 */
public interface Invalidatable {
    /**
     * Marks this object invalid.
     */
    public abstract fun invalidate()
}
