/*
 * Adapts a context-built MediaPlayerBinder to Disposable4 by forwarding dispose and the disposed
 * flag.
 */
package unnamed

import android.content.Context

class ContextDisposable(context: Context) : Disposable4 {
    val resourceHolder = MediaPlayerBinder(context)

    override val isDisposed: Boolean
        get() = resourceHolder.disposed

    override fun dispose() {
        resourceHolder.dispose()
    }
}
