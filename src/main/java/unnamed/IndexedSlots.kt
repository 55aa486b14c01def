/*
 * Holds a size count, an array of WeakValueRef slots and integer indices, all empty at first.
 */
package unnamed

class IndexedSlots<T> {

    @JvmField
    var size = 0

    @Suppress("UNCHECKED_CAST")
    @JvmField
    var slots = arrayOfNulls<WeakValueRef<T>?>(0) as Array<WeakValueRef<T>?>

    @JvmField
    var indices = IntArray(0)
}
