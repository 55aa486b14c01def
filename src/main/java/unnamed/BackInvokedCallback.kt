/*
 * Adapts a Kotlin lambda to OnBackInvokedCallback, running it on each back invocation.
 */
package unnamed

import android.window.OnBackInvokedCallback

class BackInvokedCallback(val onBackInvokedAction: () -> Unit) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        onBackInvokedAction()
    }
}
