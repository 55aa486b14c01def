/*
 * A no-argument function whose invoke always returns false; ALWAYS_FALSE is a shared instance.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ConstantFalseProvider(arity: Int) : Lambda<Boolean>(arity), (() -> Boolean) {
    override fun invoke(): Boolean = false

    companion object {
        val ALWAYS_FALSE = ConstantFalseProvider(0)
    }
}
