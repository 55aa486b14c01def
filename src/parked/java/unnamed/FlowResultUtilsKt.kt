/*
 * Reads a measured child's id when its parent data is IdParentData, otherwise null; withValue
 * chains an IdElement onto a modifier.
 */
package unnamed

val MeasuredChild.unwrapResult: Any?
    get() {
        val layoutData = parentData()
        return (layoutData as? IdParentData)?.id()
    }

fun Modifier2.withValue(value: Any): Modifier2 = then(
    IdElement(value)
)
