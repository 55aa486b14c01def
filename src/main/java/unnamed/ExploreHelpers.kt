package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * The explore list's loading placeholder (R.id.home_recyclerview_placeholder): it pulses while it
 * shows; [stop] ends the pulse.
 */
class PlaceholderHelper(root: View) {
    private val placeholder: View? = root.findViewById(R.id.home_recyclerview_placeholder)
    private var pulse: ObjectAnimator? = null

    fun refresh() {
        val view = placeholder ?: return
        if (pulse == null) {
            pulse = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f).apply {
                duration = 800
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
    }

    fun stop() {
        pulse?.cancel()
        pulse = null
        placeholder?.alpha = 1f
    }
}

/**
 * The explore list's error view (R.id.home_recyclerview_error): hidden when the screen refreshes,
 * since its flows then load anew (a new failure shows it again).
 */
class ErrorHelper(root: View) {
    private val errorView: View? = root.findViewById(R.id.home_recyclerview_error)

    fun refresh() {
        errorView?.visibility = View.GONE
    }

    /** Nothing runs between refreshes, so there is nothing to stop. */
    fun stop() {}
}

/** A part of a screen, as the screen reports what it shows. */
interface ScreenSection

/** A screen that reports the parts it shows. */
interface ScreenSectionProvider {
    fun getScreenSections(activity: Activity?): List<ScreenSection>
}

/** The explore screen's featured part. */
class FeaturedSection(val fragment: Fragment) : ScreenSection

/** Makes a fragment's [FeaturedSection] (the lazy value of its screen sections). */
class FeaturedSectionInitializer(private val fragment: Fragment) : () -> FeaturedSection? {
    override fun invoke(): FeaturedSection = FeaturedSection(fragment)
}
