/*
 * A layout and semantics node that draws its child inside a graphics layer configured by `block`,
 * and may add that layer's shape to semantics. Measuring passes the constraints straight to the
 * child, keeps the child's size and places it at the origin with `block` as the layer setup.
 * Semantics gets the shape and a boolean either from values cached on the coordinator or by
 * running `block` again on a shared reusable scope.
 */
package unnamed

import kotlin.Unit

class BlockGraphicsLayerModifier(
    @JvmField var block: GraphicsLayerScope.() -> Unit
) : Modifier.Node(), LayoutModifierNode, SemanticsModifierNode {

    override fun B(): Boolean {
        return false
    }

    override fun applySemantics(receiver: SemanticsPropertyReceiver) {
        val coordinator = NodeUtils.requireCoordinator(this, 2)
        val cachedLayer: Shape
        val cachedInvokeOnLayer: Boolean

        // When the coordinator's n0 is false, `block` is run again on a scratch scope to get the
        // shape and flag; otherwise the coordinator's l0 and m0 are used as they are.
        if (!coordinator.n0) {
            val cachedScope = LayerScopeCache.instance
            if (cachedScope == null) {
                // The scope is created once and shared through LayerScopeCache; later calls call
                // b() on the existing scope before reusing it.
                LayerScopeCache.instance = ReusableGraphicsLayerScope()
            } else {
                cachedScope.b()
            }
            val scope = LayerScopeCache.instance!!
            scope.v = coordinator.v.e0
            scope.o = SizeConversions.toSize(coordinator.c_3)
            // Run the block without recording snapshot reads
            val snapshot = Snapshot.Companion.a()
            val readObserver = snapshot?.e()
            // The finally block restores the previous snapshot and read observer even if `block`
            // throws.
            val previous = Snapshot.Companion.b(snapshot)
            try {
                this.block(scope)
            } finally {
                Snapshot.Companion.d(snapshot, previous, readObserver)
            }
            cachedLayer = scope.l
            cachedInvokeOnLayer = scope.m
        } else {
            cachedLayer = coordinator.l0
            cachedInvokeOnLayer = coordinator.m0
        }
        // When the flag is false, no shape is written to semantics.
        if (!cachedInvokeOnLayer) {
            return
        }
        SemanticsSetters.setShape(receiver, cachedLayer)
    }

    override fun M1(): Boolean {
        return false
    }

    override fun measure(scope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult {
        val placeable = measurable.measure(constraints)
        // The layout takes the child's measured width and height, so this node never changes the
        // size.
        return MeasureScope.layout(scope, placeable.width, placeable.height) { placeScope ->
            Placeable.PlacementScope.placeWithLayer(placeScope as Placeable.PlacementScope, placeable, 0, 0, block, 4)
        }
    }

    override fun toString(): String {
        return "BlockGraphicsLayerModifier(block=" + block + ")"
    }
}
