/*
 * A two-argument function reference to Math.min(int, int) that casts both arguments to Number and
 * returns the smaller Int.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

object MinIntFunctionA : FunctionReferenceImpl(2, Math::class.java, "min", "min(II)I", 1), (Any, Any) -> Any? {
    override fun invoke(a: Any, b: Any): Any? {
        // toInt drops any fraction, so 2.9 and 3 give 2.
        val ctrlPressed = (a as Number).toInt()
        val shiftPressed = (b as Number).toInt()
        return Math.min(ctrlPressed, shiftPressed)
    }
}
