/*
 * Two static helpers: one applies DefaultViewStyle to a view, the other requests focus for it.
 */
package unnamed

import android.view.View

object ViewHelper {
    fun applyStyle(view: View) {
        ViewStyler.applyTo(view, DefaultViewStyle)
    }

    fun applyFocus(view: View) {
        ViewFocus.request(view)
    }
}
