/*
 * Implements a mutable set of arbitrary objects on an ObjectMap whose keys are the elements and
 * whose values are all Unit. Size, lookup and removal go through the map's delegate, while
 * iteration and containsAll use its keys view.
 */
package unnamed

class MapBackedSet : MutableSet<Any> {
    @JvmField
    val map: ObjectMap<Any, Unit> = ObjectMap()

    override val size: Int
        get() = map.delegate.size

    override fun isEmpty(): Boolean {
        return map.delegate.isEmpty()
    }

    override operator fun contains(element: Any): Boolean {
        return map.delegate.containsKey(element)
    }

    override fun iterator(): MutableIterator<Any> {
        return map.keys.iterator()
    }

    /**
     * A duplicate returns false and leaves the map untouched.
     */
    override fun add(element: Any): Boolean {
        return if (map.delegate.containsKey(element)) {
            false
        } else {
            map.put(element, Unit)
            true
        }
    }

    override fun remove(element: Any): Boolean {
        return map.delegate.remove(element) != null
    }

    override fun containsAll(elements: Collection<Any>): Boolean {
        return map.keys.containsAll(elements)
    }

    override fun addAll(elements: Collection<Any>): Boolean {
        var changed = false
        for (element: Any in elements) {
            if (add(element)) changed = true
        }
        return changed
    }

    override fun removeAll(elements: Collection<Any>): Boolean {
        var changed = false
        for (element: Any in elements) {
            if (remove(element)) changed = true
        }
        return changed
    }

    /**
     * Keys to drop are collected first and removed afterwards, so the keys view is not changed
     * while it is iterated. For example, keys {a, b, c} retained against {b} removes a and c and
     * returns true.
     */
    override fun retainAll(elements: Collection<Any>): Boolean {
        val toRemove: MutableSet<Any> = LinkedHashSet()
        for (key: Any in map.keys) {
            if (!elements.contains(key)) {
                toRemove.add(key)
            }
        }
        return removeAll(toRemove)
    }

    override fun clear() {
        map.clear()
    }
}
