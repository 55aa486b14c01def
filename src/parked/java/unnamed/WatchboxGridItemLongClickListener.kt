/*
 * Finds the long-clicked item in the grid's adapter and passes its id to onLongPress, but only
 * when the item is selectable and selection is not locked. In every other case the long click is
 * left unconsumed.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.ralvevan.facerrel.ui.slipstream.view.SelectableDesignsWatchboxGrid

/**
 * Forwards long clicks on selectable designs to the grid's long-press callback.
 */
internal class WatchboxGridItemLongClickListener(
    private val grid: SelectableDesignsWatchboxGrid
) : AdapterView.OnItemLongClickListener {

    override fun onItemLongClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ): Boolean {
        // A missing adapter or a position outside 0 until count yields null, so getItem is never
        // called with an invalid index.
        val item = grid.adapter
            ?.let { arrayAdapter ->
                if (position in 0 until arrayAdapter.count)
                    arrayAdapter
                else null
            }
            ?.getItem(position)

        // Returning false leaves the long click unconsumed. Returning true consumes it, and true
        // is returned even when onLongPress is null.
        return if (
            item == null ||
            !SelectableDesignsWatchboxGrid.isSelectableDesign(item) ||
            grid.selectionLocked
        ) false else {
            grid.onLongPress?.invoke(item.id)
            true
        }
    }
}
