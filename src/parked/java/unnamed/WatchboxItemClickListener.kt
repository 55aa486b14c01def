/*
 * Routes grid item clicks: when selection is locked nothing happens, single-select clicks go to
 * the wrapped listener, and multi-select clicks toggle selectable designs by ID.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.ralvevan.facerrel.ui.slipstream.view.SelectableDesignsWatchboxGrid

class WatchboxItemClickListener(
    val grid: SelectableDesignsWatchboxGrid,
    val delegate: AdapterView.OnItemClickListener
) : AdapterView.OnItemClickListener {

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
        var item: WatchfaceItem? = null
        val adapter: ArrayAdapter<WatchfaceItem>? = grid.adapter
        if (adapter != null) {
            // A missing adapter or an out-of-range position leaves the item null instead of
            // throwing.
            if (!(i < 0 || i >= adapter.count)) {
                item = adapter.getItem(i)
            }
        }
        if (!grid.selectionLocked) {
            if (!grid.multiSelectEnabled) {
                delegate.onItemClick(adapterView, view, i, j)
                return
            }
            // A non-selectable item or a missing toggle callback drops the click without reaching
            // the delegate.
            if (item != null && SelectableDesignsWatchboxGrid.isSelectableDesign(item)) {
                val onToggle = grid.onToggle
                if (onToggle != null) {
                    onToggle.invoke(item.getID())
                    return
                }
            }
        }
    }
}
