/*
 * Supplies a root View and builds popups for input sessions, possibly returning null.
 */
package unnamed

import android.view.View

interface ViewProvider {
    fun getRootView(): View
    fun createPopup(view: InputSessionHandler, callback: SessionCallback): SessionResult?
}
