/*
 * List item that counts as attached only while the shared list contains it, with optional start
 * and end anchors and values.
 */
package unnamed

internal class SelectableListItem(private val items: ArrayList<SelectableItem>, val index: Int) : SelectableItem {

    override val isAttached: Boolean
        get() = items.contains(this)

    var startAnchor: AxisAnchor? = null
    var endAnchor: AxisAnchor? = null
    var startValue: Float? = null
    var endValue: Float? = null

}
