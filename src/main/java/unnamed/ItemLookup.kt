/*
 * Reads items at the argument's Int value, throwing on a non-Number or out-of-range index, and
 * returns null.
 */
package unnamed

public class ItemLookup(@JvmField public val items: ArrayList<*>) : Function1<Any?, Any?> {
    public override operator fun invoke(index: Any?): Any? {
        this.items[(index as Number).toInt()]
        return null
    }
}
