/*
 * Turns the position holder into a flow through a state reader and hands each emitted position to
 * a collector that animates or snaps the magnifier.
 */
package unnamed

class MagnifierPositionAnimator(
    private val positionFlow: ColorStateHolder<PackedOffset>,
    private val magnifierState: MagnifierState<PackedOffset, OffsetVector>
) {
    suspend operator fun invoke(scope: CoroutineScope2) {
        FlowBuilders.fromState(StateValueReader(positionFlow, 2))
            .collect(
                MagnifierPositionCollector(magnifierState, scope)
            )
    }
}
