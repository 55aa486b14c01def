/*
 * Registers the owner's component callbacks on the application context when the view attaches to a
 * window, and unregisters them when it detaches. The owner's isRegistered flag guards both
 * directions, so repeated attach or detach events register or unregister at most once.
 */
package unnamed

import android.content.Context
import android.view.View

class AttachStateListener(val owner: ViewAttachOwner) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        val context = view.context
        if (!owner.isRegistered) {
            val applicationContext = context.applicationContext
            val callback = owner.callbacks
            applicationContext.registerComponentCallbacks(callback)
            owner.isRegistered = true
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        val context = view.context
        if (owner.isRegistered) {
            val applicationContext = context.applicationContext
            val callback = owner.callbacks
            applicationContext.unregisterComponentCallbacks(callback)
            owner.isRegistered = false
        }
    }
}
