package unnamed

import java.util.ArrayList

/**
 * Base for a group of [Component]s that are gathered by [collectChildren].
 */
public abstract class ComponentGroup {

    @JvmField
    public val children = ArrayList<Component<*>>()

    /**
     * Fills [out] with the components of this group.
     */
    public abstract fun collectChildren(out: ArrayList<Component<*>>)

    /**
     * Destroys the current components, collects them again and stops each of them.
     */
    public fun stop() {
        // The monitor is reentrant, so the nested lock and the call from start do not deadlock.
        // Old children are destroyed before the list is rebuilt.
        synchronized(this) {
            destroyChildren()
            synchronized(this) {
                children.clear()
            }
            collectChildren(children)
            children.forEach { it.stop() }
        }
    }

    /**
     * Refreshes the components through [stop] and then starts each of them.
     */
    public fun start() {
        synchronized(this) {
            // Every start first destroys, re-collects and stops the children, so components are
            // started only after a fresh collection.
            stop()
            children.forEach { it.start() }
        }
    }

    public fun destroyChildren() {
        synchronized(this) {
            children.forEach { it.onDestroy() }
        }
    }
}
