/*
 * Groups state for a source-to-target animation: two observable flags with the source active
 * first, progress 0, speed 1, four times starting at -1, and two endpoints named from prefix.
 */
package unnamed

class SourceTargetAnimationState(prefix: String) {
    val isSourceActive = StateFactory.mutableStateOf(true)
    val isTargetActive = StateFactory.mutableStateOf(false)

    val sourceProgress = Dimension(0f)
    val frameTime = ParcelableInstant(0L)
    val speed = Dimension(1f)
    var sourceStartTime = -1L
    var targetStartTime = -1L
    var sourceEndTime = -1L
    var targetEndTime = -1L
    val source = AnimationEndpoint("$prefix source")
    val target = AnimationEndpoint("$prefix target")
}
