/*
 * A single shared one-argument callback that accepts any list and ignores it.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object NoOpListConsumer : Lambda<Unit>(1), (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
    }
}
