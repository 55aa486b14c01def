package unnamed

import android.view.View
import androidx.core.view.ViewCompat

/**
 * The content root of a screen that draws behind the system bars: refresh() lays the content out
 * again with the window's current insets (after the screen is created and on each resume);
 * release() lets the screen's views go when it is destroyed.
 */
class ContentWrapper(private var content: View?) {

    fun refresh() {
        content?.let {
            ViewCompat.requestApplyInsets(it)
            it.requestLayout()
        }
    }

    fun release() {
        content = null
    }
}
