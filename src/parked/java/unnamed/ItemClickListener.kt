/*
 * A callback contract for binding a list item holder at a given position.
 */
package unnamed

interface ItemClickListener {
    fun bind(holder: ListItemHolder<*>, position: Int)
}
