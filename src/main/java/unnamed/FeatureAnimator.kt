/*
 * Fades a layout's children in one after another, each over 300 ms.
 */
package unnamed

import android.view.ViewGroup

/** Fades the premium features in, one after another. */
class FeatureAnimator(private val featuresLayout: ViewGroup) {

    fun animate() {
        for (i in 0 until featuresLayout.childCount) {
            val feature = featuresLayout.getChildAt(i)
            // Cancelling first stops a fade left running by an earlier call before the alpha is
            // reset.
            feature.animate().cancel()
            feature.alpha = 0f
            // The third child (i = 2) starts 300 ms in.
            feature.animate().alpha(1f).setStartDelay(i * 150L).setDuration(300L).start()
        }
    }

    companion object {
        const val SHOW_SNACKBAR_EXTRA = "ShowSnackbarExtra"
    }
}
