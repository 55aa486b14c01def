/*
 * Closed set of detail effects: three fixed signals, or loaded data or image.
 */
package unnamed

sealed class DetailEffect {
    object Dismissed : DetailEffect()
    object Cancelled : DetailEffect()
    object Loading : DetailEffect()

    class DataLoaded(val data: RenderPackage) : DetailEffect()
    class ImageLoaded(val image: UrlResource) : DetailEffect()
}
