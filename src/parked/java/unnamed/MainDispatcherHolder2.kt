package unnamed

import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Uses the main dispatcher for delays only when the "kotlinx.coroutines.main.delay" property
 * is set to true and the main dispatcher supports [Delay]; otherwise uses [DefaultExecutor].
 */
@OptIn(InternalCoroutinesApi::class)
@JvmField
internal val MAIN_DELAY: Delay = run {
    // A security manager may forbid reading properties. That case is treated like an unset
    // property.
    val mainDelayProperty = try {
        System.getProperty("kotlinx.coroutines.main.delay")
    } catch (e: SecurityException) {
        null
    }
    // Any value other than "true", ignoring case, selects DefaultExecutor.
    if (mainDelayProperty == null || !mainDelayProperty.toBoolean()) {
        DefaultExecutor
    } else {
        val main = Dispatchers.Main
        if (main is Delay) main else DefaultExecutor
    }
}
