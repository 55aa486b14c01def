package unnamed

import android.view.ViewGroup

/** Slides the last row of the features (the footer) up into place. */
class FooterAnimator(private val featuresLayout: ViewGroup) {

    fun animate() {
        if (featuresLayout.childCount == 0) return
        val footer = featuresLayout.getChildAt(featuresLayout.childCount - 1)
        footer.animate().cancel()
        footer.translationY = footer.resources.displayMetrics.density * 24
        footer.animate().translationY(0f).setDuration(400L).start()
    }
}
