/*
 * Two-argument function whose behaviour is chosen by switch. A value of 0 builds a new
 * RegisteredSingleton, and any other value steps over a coroutine context element.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

private class SwitchedFunction2(
    private val switch: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        when (switch) {
            0 -> {
                // These casts only validate the argument types, and a mismatch throws
                // ClassCastException.
                p1 as Scope
                p2 as ParametersHolder
                return RegisteredSingleton()
            }

            else -> {
                val p2Element = p2 as CoroutineContext.Element
                val r: Any? = p1
                if (p2Element is Type) {
                    val i = p1 as? Int
                    // If p1 is 0, the element itself is returned; if p1 is 2, the result is 3; a
                    // null or non-Int p1 gives 2.
                    val index = i ?: 1
                    return if (index == 0) p2Element else index + 1
                }
                return r
            }
        }
    }
}
