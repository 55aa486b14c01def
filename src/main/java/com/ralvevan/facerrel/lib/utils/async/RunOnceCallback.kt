package com.ralvevan.facerrel.lib.utils.async

import com.ralvevan.facerrel.lib.utils.KotlinUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implementation that allows a [callback] method to be safely attached to multiple asynchronous
 * events, without risking triggering the [callback] repeatedly.
 *
 * This class allows for "safe" triggering of the [callback] method multiple times, but will
 * ensure that [call] will only pass through to [callback] once.
 */
class RunOnceCallback(
    /**
     * The callback [Function] to be called at-most-once.
     */
    val callback: () -> Unit
) {

    /**
     * Internal latch used to prevent [callback] from being fired more than once.
     */
    private val hasBeenCalledLatch = AtomicBoolean(false)

    /**
     * Fires the [callback] [Function], if the [callback] has not yet been fired.
     */
    fun call() {
        // getAndSet flips the latch atomically, so only the first caller on any thread sees false.
        // The latch is set before invoking, so a throwing or re-entrant callback never runs again.
        if (!hasBeenCalledLatch.getAndSet(true)) {
            KotlinUtil.safeCallback(callback) {
                invoke()
            }
        }
    }

}
