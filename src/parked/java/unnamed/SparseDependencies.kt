/*
 * Keeps dependent cached values in a SparseArray keyed by int, and keeps each one linked back to
 * this target. putDependency stores a holder, attaches it if needed and invalidates it. invalidate
 * runs the superclass first and then cascades to every stored value. removeDependency drops the
 * entry and detaches the holder only if it is still attached to this key and target.
 */
package unnamed

import android.util.SparseArray

public abstract class SparseDependencies<T>() : SizeDimension<T>(), DependencyTarget<T> {
    public val dependencies: SparseArray<CachedValue2<*>> = SparseArray()

    public override fun invalidate() {
        super.invalidate()
        val size = dependencies.size()
        var index = 0
        while (index < size) {
            dependencies.valueAt(index).invalidate()
            index++
        }

    }

    public override fun removeDependency(key: Int): CachedValue2<*>? {
        val dependency: CachedValue2<*>? = dependencies.get(key)
        if ((null == dependency)) {
            return null
        }

        dependencies.remove(key)
        val holder: DependencyHolder<*>? = dependency as? (DependencyHolder<*>)
        if (((null != holder) && holder.isAttachedTo(key, this))) {
            holder.detach(key)
        }

        return dependency
    }

    public override fun <C> hasDependency(key: Int, dependency: CachedValue2<out C>): Boolean {
        return (dependencies.get(key) === dependency)
    }

    public override fun <C> putDependency(key: Int, dependency: DependencyHolder<out C>): Boolean {
        // Identity decides here, not equality. Putting the same instance again returns false with
        // no attach or invalidate. A different instance replaces the old one, which is not
        // detached here.
        val added = if ((dependencies.get(key) === dependency)) {
            false
        } else {
            dependencies.put(key, dependency)
            true
        }

        if (added) {
            if (!dependency.isAttachedTo(key, this)) {
                dependency.attach(key, this)
            }

            dependency.invalidate()
        }

        return added
    }
}
