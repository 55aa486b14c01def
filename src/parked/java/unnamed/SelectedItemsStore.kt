/*
 * Contract for a mutable collection of selected string items, with bulk replace and a save that
 * reports through a SaveCallback.
 */
package unnamed

import java.util.ArrayList

interface SelectedItemsStore {

    fun getItems(): List<String>?

    fun add(item: String)

    fun remove(item: String)

    fun setAll(items: ArrayList<String>)

    fun saveAll(items: ArrayList<String>, callback: SaveCallback): Any?

    fun contains(item: String): Boolean

    fun clear()

}
