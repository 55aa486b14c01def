/*
 * Adapts a five-argument draw block to a two-argument function. Each invoke passes the scope, the
 * stored painter, a Size2 rebuilt from size.a, and the state's J and K, read at call time.
 */
package unnamed

internal class DrawOneAction(
    private val drawBlock: FiveArgFunction<DrawScopeWrapper, Painter, Size2, Float, ColorFilterHolder?, Unit>,
    private val painter: Painter,
    private val state: DrawState,
) : Function2<DrawScopeWrapper, Size2, Unit> {
    override fun invoke(drawOne: DrawScopeWrapper, size: Size2) {
        drawBlock.call(
            drawOne,
            painter,
            Size2(size.a),
            state.J,
            state.K,
        )
    }
}
