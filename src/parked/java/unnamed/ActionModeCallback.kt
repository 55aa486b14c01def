/*
 * Declares a callback that exposes its menu owner, can be dismissed, and creates and prepares a
 * menu.
 */
package unnamed

import android.view.Menu

interface ActionModeCallback {

    val owner: MenuOwner

    fun dismiss()
    fun onCreateMenu(menu: Menu): Boolean
    fun onPrepareMenu(menu: Menu): Boolean
}
