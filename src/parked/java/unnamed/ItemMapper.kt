/*
 * Function object passing each ListItem to ItemConverter.convert and returning its result.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal object ItemMapper : Lambda<Any?>(1), Function1<ListItem, Any?> {
    override fun invoke(p0: ListItem): Any? {
        return ItemConverter.convert(p0)
    }
}
