package unnamed

/**
 * Layout block that measures the content and reports its height reduced by [offset], never below zero.
 */
class OffsetLayout(val offset: Int) : Function3<nG1, fG1, P60, Any> {
    override fun invoke(
        layoutContext: nG1,
        measurable: fG1,
        constraints: P60
    ): Any {
        val measureScope = measurable
        val renderer = measureScope.X(constraints.a)
        val pivot =  renderer.a_4
        // Example: a measured height of 100 with offset 30 gives 70; with offset 120 it gives 0.
        val heightConstrain = renderer.b_4 - offset
        return nG1.o1(
            layoutContext,
            pivot,
            if (heightConstrain < 0) 0 else heightConstrain,
            RenderPlacement(
                renderer,
                1
            ))
    }
}
