/*
 * Marks the surface as ready, then hands the state's surface to the handler for drawing; the flag
 * is set before surface() is called.
 */
package unnamed

class ViewfinderSurfaceCollector(
    val surfaceHandler: SurfaceRequestHandler,
    val surfaceReady: MutableValue<Boolean>
) : suspend (ViewfinderScope, ViewfinderState) -> Unit {

    override suspend fun invoke(scope: ViewfinderScope, state: ViewfinderState) {
        surfaceReady.value = true
        val surface = state.surface()
        surfaceHandler.drawSurface(surface)
    }
}
