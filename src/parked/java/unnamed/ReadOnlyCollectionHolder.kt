/*
 * Declares a contract to register collections and compare two values. It also nests a Collection
 * backed by MutableItemSet, which adds add, remove, retain and clear on top of the read-only
 * Collection interface.
 */
package unnamed

interface ReadOnlyCollectionHolder {
    fun register(collection: ReadOnlyCollection)
    fun matches(first: Any?, second: Any?): Boolean
    /**
     * initialCapacity is ignored: the backing set is always created with 6.
     */
    class ReadOnlyCollection(@Suppress("UNUSED_PARAMETER") initialCapacity: Int) : Collection<Any?> {

        val backingList = MutableItemSet<Any?>(6)

        fun add(element: Any?): Boolean {
            return backingList.add(element)
        }

        fun clear() {
            backingList.clear()
        }


        fun retainAll(elements: Collection<Any?>): Boolean {
            return backingList.retainAll(elements)
        }


        override fun contains(element: Any?): Boolean {
            return backingList.contains(element)
        }


        override fun containsAll(elements: Collection<Any?>): Boolean {
            // Returns true for an empty input, and each element is checked against the backing
            // set.
            return elements.all { backingList.contains(it) }
        }


        override fun isEmpty(): Boolean {
            return backingList.size == 0
        }


        override fun iterator(): Iterator<Any?> {
            // Iteration goes through an ItemSetView wrapped around the backing set.
            return ItemSetView.ViewIterator(ItemSetView(backingList))
        }


        fun remove(element: Any?): Boolean {
            return backingList.remove(element)
        }


        fun removeAll(elements: Collection<Any?>): Boolean {
            return backingList.removeAll(elements)
        }


        override val size: Int
            get() = backingList.size
    }
}
