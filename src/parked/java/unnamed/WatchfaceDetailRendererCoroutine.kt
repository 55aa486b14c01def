/*
 * Loads a watchface into the detail view model, then collects its device events while the
 * renderer's active target is still the current one. DataLoaded events render the revision data
 * into authenticatedState, and ImageLoaded events put the image message into errorMessage. With no
 * active target, only the load happens. With an active target that is not currentTarget's value,
 * the function returns without loading.
 */
package unnamed

import com.ralvevan.facerrel.renderer.CacheKey
import com.ralvevan.facerrel.renderer.FaceRendererCore
import com.ralvevan.facerrel.renderer.RenderSession.RenderTarget
import com.ralvevan.facerrel.renderer.RenderSource

suspend fun watchfaceDetailRendererCoroutine(
        renderTarget: FaceRendererCore,        viewModel: WatchfaceDetailViewModel,
        watchfaceId: String,
        currentTarget: XO1<RenderTarget?>,
        authenticatedState: XO1<CacheKey.AuthenticatedState?>,
        errorMessage: XO1<String?>
    ) {
        // Without an active target only the watchface data is loaded
        val outputTarget: RenderTarget = renderTarget.activeTarget() ?: run {
            viewModel.loadWatchface(watchfaceId)
            return
        }
        // This is an identity check, so an equal but separate target instance also counts as
        // stale.
        if (outputTarget !== currentTarget.value) return
        viewModel.loadWatchface(watchfaceId)
        viewModel.deviceEventsFlow.i { event ->
            // Always reset the previous result when a new event comes in, then apply the new
            // values only while this target is still active.
            authenticatedState.value = null
            errorMessage.value = null
            // The check runs for each event, so once the target goes inactive the holders stay
            // cleared rather than keeping stale values.
            if (!renderTarget.isActive(outputTarget)) return@i
            when (event) {
                is DetailEffect.DataLoaded -> {
                    // The revision, platform and base64 data from the event are passed to render,
                    // and whatever it returns, null included, is stored.
                    authenticatedState.value = renderTarget.render(
                        outputTarget, RenderSource.RevisionKey(
                            event.data.revision,
                            event.data.platform,
                            event.data.base64Data,
                            false
                        )
                    )
                }
                is DetailEffect.ImageLoaded -> {
                    errorMessage.value = event.image.message
                }
                else -> {}
            }
        }
    }
