/*
 * Marks the surface ready before requesting it, then suspends while the collector handles the
 * surface request.
 */
package unnamed

class ViewfinderSurfaceJob(
    private val collector: ViewfinderCollector,
    private val surfaceReady: MutableState<Boolean>
) {

    suspend operator fun invoke(owner: ViewfinderScope, scope: PreviewViewKt) {
        surfaceReady.value = true
        val surfaceRequest = scope.surfaceRequest()
        collector.collect(surfaceRequest)
    }
}
