package unnamed;

/** Creates pool of objects */
public abstract class ObjectPool<T> {
    public final ResourceList<T> items = new ResourceList<>(false, 16);

    /** Highest number of free items the pool has held at once */
    public int peakCount;

    /** @return new object instance to be pool */
    public abstract T newObject();

    /** @return next pooled object */
    public final T obtain() {
        // An empty pool creates a new object, so obtain never waits for a release.
        return this.items.size == 0 ? newObject() : this.items.pop();
    }

    /** Puts an object in the pool (if cap hasn't been reached yet) */
    public final void release(T object) {
        if (object == null) {
            throw new IllegalArgumentException("object cannot be null.");
        } else if (this.items.size < 1000) {
            // Only 1000 free items are kept; past that the object is dropped but still reset.
            this.items.add(object);
            // peakCount only grows, because obtain never lowers it.
            peakCount = Math.max(peakCount, this.items.size);
            if (object instanceof ObjectPool.Poolable) ((Poolable)object).reset();
        } else if (object instanceof ObjectPool.Poolable) {
            ((Poolable)object).reset();
        }
    }

    /** An object that is reset when it is released into the pool */
    public interface Poolable {
        /** called when objected released into the pool */
        void reset();
    }
}
