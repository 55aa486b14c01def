@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package unnamed

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

object KoinHolder {

    /** The Koin that startKoin set, or null while no KoinApplication is started. */
    val koin: Koin?
        get() = GlobalContext.getOrNull()

    /**
     * Resolved on first access. If Koin is not started by then it throws, and lazy retries on the
     * next access.
     */
    val koinScope: Lazy<Any?> = lazy {
        (koin ?: throw IllegalStateException("KoinApplication has not been started")).scopeRegistry.rootScope
    }

}
