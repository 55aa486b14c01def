/*
 * Composable body that forwards its captured model, modifier, transform and content to
 * RemoteImages.remoteImage.
 */
package unnamed

import android.graphics.drawable.Drawable

class ComposableUpdateLambda(
    val model: Any?,
    val modifier: Modifier2,
    val transform: (ImageRequestBuilder<Drawable>) -> ImageRequestBuilder<Drawable>,
    val content: ComposableLambda,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The changedFlags argument is unused; the captured changed value, with its lowest bit
        // set, goes through updateChangedFlags instead.
        RemoteImages.remoteImage(model, modifier, transform, content, composer, ConstantsUtils.updateChangedFlags(changed or 1))
    }
}
