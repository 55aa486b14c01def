/*
 * Bridges a floating ActionMode to a TextActionModeHandler. Creating, preparing and destroying the
 * mode go to the handler, item clicks are never handled here, and the content rectangle comes from
 * the handler's selection bounds.
 */
package unnamed

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

internal class SelectionActionModeCallback(val handler: TextActionModeHandler) : ActionMode.Callback2() {
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = this.handler.onCreate(menu)

    override fun onDestroyActionMode(mode: ActionMode) = this.handler.onDestroy()

    override fun onGetContentRect(mode: ActionMode, view: View?, outRect: Rect) {
        val rect = this.handler.getSelectionRect()
        // Rounds each float edge to the nearest whole pixel, for example 10.5 becomes 11.
        outRect.set(
            Math.round(rect.left),
            Math.round(rect.top),
            Math.round(rect.right),
            Math.round(rect.bottom)
        )
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = this.handler.onPrepare(menu)
}
