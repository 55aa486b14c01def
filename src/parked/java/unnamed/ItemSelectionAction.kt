/*
 * Looks up the item at an index, passes it to the mapper and returns a fixed route string; an
 * out-of-range index throws.
 */
package unnamed

internal class ItemSelectionAction(
    val onItemSelected: ActionMapper,
    val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        onItemSelected.invoke(item)
        return "watchface_detail_look"
    }
}
