/*
 * An open subclass that passes its component and adapter straight to WindowLayoutAdapterBase,
 * adding nothing.
 */
package unnamed

import androidx.window.extensions.layout.WindowLayoutComponent

open class WindowLayoutWrapper(
    component: WindowLayoutComponent,
    adapter: WindowAdapter,
) : WindowLayoutAdapterBase(component, adapter)
