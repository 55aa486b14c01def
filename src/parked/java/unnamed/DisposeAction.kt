/*
 * On disposal, releases every image in FaceImageCache, launches ClearInfoSnackbarStateContinuation
 * and RemoveCallbackCoroutine on the view model's scope, and then clears the pending command
 * directly.
 */
package unnamed

class DisposeAction(
    private val viewModel: WatchfaceDetailViewModel
) : EffectDisposable {

    override fun dispose() {
        FaceImageCache.getInstance().releaseAll()
        val model = viewModel

        val scope = model.scope

        val clearCommandState =
            ClearInfoSnackbarStateContinuation(null, model)

        AppUtilities.launchCoroutineDefault(
            scope,
            null, null, clearCommandState, 3
        )

        val removeCallbackCoroutine =
            RemoveCallbackCoroutine(null, model)

        AppUtilities.launchCoroutineDefault(
            scope,
            null, null, removeCallbackCoroutine, 3
        )

        model.clearCommand()
    }
}
