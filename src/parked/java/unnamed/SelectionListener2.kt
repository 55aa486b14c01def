/*
 * Callback pair told when a SelectableItem is selected or deselected.
 */
package unnamed

interface SelectionListener2 {
    fun onSelected(item: SelectableItem)
    fun onDeselected(item: SelectableItem)
}
