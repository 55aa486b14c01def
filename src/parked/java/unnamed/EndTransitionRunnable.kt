/*
 * Ends the container's transition for the view, then passes the effect to a call reached through
 * its fields.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

class EndTransitionRunnable(
    @JvmField val container: ViewGroup,
    @JvmField val view: View,
    @JvmField val effect: androidx.fragment.app.a.a_2,
) : Runnable {

    override fun run() {
        container.endViewTransition(view)
        effect.c_3.a_4.c(effect)
    }
}
