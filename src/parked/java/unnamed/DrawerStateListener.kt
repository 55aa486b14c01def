/*
 * Subclass of DrawerLayout.f registered on each collected layout; its two overrides, b and c, both
 * recompute the shared open flag from every layout through updateDrawerOpenState.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.drawerlayout.widget.DrawerLayout

class DrawerStateListener(
    private val drawerLayouts: ArrayList<DrawerLayout>,
    private val drawerOpen: MutableState<Boolean>
) : DrawerLayout.f() {

    override fun b(drawerView: View) {
        updateDrawerOpenState(drawerLayouts, drawerOpen)
    }

    override fun c(drawerView: View, slideOffset: Float) {
        updateDrawerOpenState(drawerLayouts, drawerOpen)
    }
}
