/*
 * Contract to initialize a component from its config and register a listener.
 */
package unnamed

import android.content.Context

interface ComponentInitializer {
    fun initialize(context: Context, name: ComponentConfig, callback: ComponentListener)

    fun setListener(listener: ComponentListener)
}
