/*
 * An ArrayList of TypedItem that also satisfies TypedItemList. Its overrides only forward
 * contains, indexOf, lastIndexOf and remove to ArrayList.
 */
package unnamed

import java.util.ArrayList

class TypedArrayList(initialCapacity: Int) : ArrayList<TypedItem>(initialCapacity), TypedItemList {
    override fun contains(element: TypedItem): Boolean = super.contains(element)
    override fun indexOf(element: TypedItem): Int = super.indexOf(element)
    override fun lastIndexOf(element: TypedItem): Int = super.lastIndexOf(element)
    override fun remove(element: TypedItem): Boolean = super.remove(element)
}
