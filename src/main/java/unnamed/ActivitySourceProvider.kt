package unnamed

import android.app.Activity

/**
 * Supplies the toolbar components (each a [RecyclerAdapterItem]) shown while its screen is active.
 */
interface ActivitySourceProvider {
    fun getTabItems(activity: Activity): List<Any?>
}
