/*
 * Fits ArrayList to the list-like serializer base: a new or copied ArrayList serves as the
 * builder, elements are inserted by index, and the descriptor wraps the element descriptor.
 */
package unnamed

class ArrayListSerializer<E>(elementSerializer: Serializer<E>) :
    ListLikeSerializer<E, ArrayList<E>>(elementSerializer) {

    override val descriptor: SerialDescriptor =
        ListDescriptor(elementSerializer.descriptor)

    override fun createEmpty(): ArrayList<E> {
        return ArrayList()
    }

    override fun getSize(list: ArrayList<E>): Int {
        return list.size
    }

    override fun toBuilder(list: ArrayList<E>): ArrayList<E> {
        // Copies the list, so filling the builder leaves the input list unchanged.
        return ArrayList(list)
    }

    override fun toList(list: ArrayList<E>): ArrayList<E> {
        // The builder itself is returned as the result, with no second copy.
        return list
    }

    override fun insert(index: Int, list: ArrayList<E>, value: E) {
        list.add(index, value)
    }
}
