/*
 * Composable body that emits one fixed-size layout node, padded by pageState, and renders the
 * content from callbacks inside it. When the composer reports no change, it skips the group.
 */
package unnamed

class ComposableScreenLambda(
    val pageState: PagePadding,
    val callbacks: cY,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // The low two bits of p2 go to p1.p. A false result sends control to skipToGroupEnd
        // instead of emitting the node.
        if (p1.p(
                p2 and 1,
                p2 and 3 != 2,
            )
        ) {
            val modifier = Modifier.fixedSize(ScreenLayoutDefaults.width, ScreenLayoutDefaults.height)
                .applyPadding(pageState)
            val measurePolicy = rememberAlignmentPair(AlignmentSpec.horizontal, Alignment.k, p1, 54)
            val compositeKeyHash = p1.compoundKeyHash
            val localMap = p1.currentCompositionLocalMap
            val materialized = materializeModifier(p1, modifier)
            val factory = ComposeUiNode.Constructor
            // Emitting a node needs an applier, so invalidApplier is called when there is none.
            if (p1.applier == null) {
                invalidApplier()
            }
            // Emit the layout node and set its properties.
            p1.startReusableNode()
            // A node is created only while inserting; on recomposition the existing node is
            // reused.
            if (p1.inserting) {
                p1.createNode(factory)
            } else {
                p1.useNode()
            }
            setNodeProperty(p1, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            setNodeProperty(p1, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on first insertion or when it differs from the
            // remembered value.
            if (p1.inserting || p1.rememberedValue() != compositeKeyHash) {
                updateCompositeKeyHash(compositeKeyHash, p1, compositeKeyHash, setKeyHash)
            }
            setNodeProperty(p1, materialized, ComposeUiNode.SetModifier)
            callbacks.render(RowContentScope, p1, 6)
            p1.endNode()
        } else {
            p1.skipToGroupEnd()
        }
    }
}
