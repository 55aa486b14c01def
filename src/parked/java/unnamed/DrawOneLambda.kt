/*
 * Adapts a five-argument draw block to a two-argument call: each invoke reads the axis's left and
 * right at call time and passes them, with the stored edge scope, after the given scope and size.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class DrawOneLambda(
    val drawScopeBlock: Function5<DrawingScope, EdgeScope, PackedSize, Float?, AxisFormat, Unit>,
    val scopeWithEdge: EdgeScope,
    val axis: AxisState
) : Lambda<Unit>(2), Function2<DrawingScope, PackedSize, Unit> {
    override fun invoke(scope: DrawingScope, size: PackedSize): Unit {
        val left: Float? = axis.left
        val right: AxisFormat = axis.right
        drawScopeBlock.invoke(
            scope,
            scopeWithEdge,
            size,
            left,
            right
        )
        return Unit
    }
}
