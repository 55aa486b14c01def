/*
 * Function object that casts its argument to Number, reads the list element at that index
 * (throwing when out of range) and returns null.
 */
package unnamed

class ItemAccessor(val items: List<Any?>) : Function1<Any?, Any?> {

    override operator fun invoke(boxedIndex: Any?): Any? {
        val index = (boxedIndex as Number).toInt()
        items[index]
        return null
    }
}
