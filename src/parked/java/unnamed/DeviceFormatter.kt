/*
 * Places a column of measured children during the placement pass. Each child gets an x from an
 * alignment and a y read from verticalPositions at its own index. Children are visited in array
 * order, so placeables and verticalPositions must have matching order and length.
 */
package unnamed

public class DeviceFormatter(
    val placeables: Array<ey2?>,
    val policy: WU,
    val totalSize: Int,
    val scope: LayoutScope,
    val verticalPositions: IntArray,
) : Function1<ey2.a, Unit> {
    override fun invoke(placementScope: ey2.a) {
        var index = 0
        for (placeable in placeables) {
            val next = index + 1
            // The array admits null slots but this loop does not; a null entry throws
            // NullPointerException before anything later in the array is placed.
            val parentData = placeable!!.e()
            val columnScope = parentData as? CV2
            val layoutDirection = scope.getLayoutDirection()

            // A child whose parent data is not a CV2, or whose CV2 has a null c, falls back to the
            // column policy below.
            val alignment = if (null != columnScope) columnScope.c else null
            // Place the child
            val x = if (null != alignment) {
                // An alignment set on the child wins over the column's
                alignment.a.a(placeable.width, totalSize, layoutDirection)
            } else {
                // Else use the column's horizontal alignment
                policy.b.a(placeable.width, totalSize, layoutDirection)
            }

            // Index i of verticalPositions pairs with the i-th placeable; a shorter array throws
            // ArrayIndexOutOfBoundsException.
            ey2.a.u(placementScope, placeable, x, verticalPositions[index])
            index = next
        }
    }
}
