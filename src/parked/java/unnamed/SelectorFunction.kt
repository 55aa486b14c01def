package unnamed

import androidx.compose.runtime.DisposableEffectScope

/**
 * Small lambdas selected by [kind]:
 *
 *  - kind 0: DisposableEffect body, returns a [CacheClearHandle]
 *  - kind 1: takes a Long and ignores it
 *  - other kinds: passes "WristSelfieCount" and then "WristSelfieLikes" to the given function
 */
class SelectorFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // Any other argument type throws ClassCastException.
                p1 as DisposableEffectScope
                return CacheClearHandle()
            }
            1 -> {
                // The Long is checked by the cast and then discarded.
                val x = p1 as Long
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val f = p1 as (String) -> Any?
                f("WristSelfieCount")
                f("WristSelfieLikes")
                return Unit
            }
        }
    }
}
