/*
 * Detaches the shared DrawerStateListener when its Compose effect is disposed, calling remove on
 * each collected layout's L whenever L is non-null.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.drawerlayout.widget.DrawerLayout

class DrawerListenerHandle(
    private val drawerLayouts: ArrayList<DrawerLayout>,
    private val listener: DrawerStateListener
) : DisposableEffectResult {

    override fun dispose() {
        for (drawerLayout in drawerLayouts) {
            drawerLayout.L?.remove(listener)
        }
    }
}
