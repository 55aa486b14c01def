/*
 * One-argument lambda that casts its input to PackedIntValue, reads the value and discards it.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal object IgnoreResultLambda : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as PackedIntValue).value
    }
}
