/*
 * Wraps a context with an enabled switch read from the flags and a coroutine scope for IO work.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ContextScopedStore(context: Context, flags: Int) :
    ContextHolder2(context, 0) {
    // bit 2 of the flags turns the store off
    val enabled: Boolean = (flags and 2) == 0
    /**
     * Each instance creates its own scope.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    companion object {
        @JvmField
        val DEFAULT_OPTIONS: StoreOptions.Option = StoreOptions.DEFAULT

    }


}
