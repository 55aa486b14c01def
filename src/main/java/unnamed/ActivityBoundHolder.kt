/*
 * Recycler item bound to a full-screen media activity, carrying a nullable value.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.FullScreenMediaActivity

abstract class ActivityBoundHolder<T>(val context: FullScreenMediaActivity) : RecyclerAdapterItem {
    var value: T? = null
}
