/*
 * Builds a WindowLayoutWrapper from a possibly null layout component and callback, adding nothing.
 */
package unnamed

import androidx.window.extensions.layout.WindowLayoutComponent

class WindowLayoutComponentAdapter(
    component: WindowLayoutComponent?,
    callbackDelegate: LayoutCallback
) : WindowLayoutWrapper(component, callbackDelegate)
