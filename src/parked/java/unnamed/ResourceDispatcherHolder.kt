/*
 * Pairs a render-package fetcher with a dispatcher. Also declares two preview-unavailable error
 * types, each exposing a shared instance with the same message and a null code.
 */
package unnamed

class ResourceDispatcherHolder(
    val resources: RenderPackageFetcher,
    val dispatcher: AppDispatcher,
) {
    class PreviewUnavailableError(
        message: String?,
        code: Int?,
    ) : ErrorBase(message, code) {
        companion object {
            val instance = PreviewUnavailableError("watchface_preview_unavailable", null)
        }
    }

    class PreviewUnavailableFallbackError(
        message: String?,
        code: Int?,
    ) : ErrorBase(message, code) {
        companion object {
            val instance = PreviewUnavailableFallbackError("watchface_preview_unavailable", null)
        }
    }
}
