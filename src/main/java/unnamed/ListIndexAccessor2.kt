/*
 * Adapts a list to a one-argument function: the argument is cast to Number, truncated to Int and
 * used to index the list, and null is returned.
 */
package unnamed

public class ListIndexAccessor2(private val items: List<*>) : Function1<Any?, Any?> {
    override operator fun invoke(index: Any?): Any? {
        val intValue = (index as Number).toInt()
        items.get(intValue)
        return null
    }
}
