/*
 * Singleton function object that ignores its Int argument and always returns 0.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object IntToZeroFunction : Lambda<Int>(1), Function1<Int, Int> {
    override fun invoke(value: Int): Int = 0
}
