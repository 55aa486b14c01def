/*
 * Holds a mutable list of ClubCollection items, empty at creation.
 */
package unnamed

class ItemListHolder {
    val items: ArrayList<ClubCollection> = ArrayList()
}
