package unnamed

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.Window

/** Utility methods for working with Windows. */
object WindowUtils {

    /**
     * Returns the screen height minus the top of the visible frame and any part
     * of its bottom that lies past the screen height.
     *
     * @param window the window to be measured.
     */
    fun getVisibleScreenHeight(window: Window): Int {
        val displayMetrics = DisplayMetrics()
        // Height comes from the default display's metrics, not from the window's own size.
        window.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenHeight = displayMetrics.heightPixels

        val visibleRectangle = Rect()
        window.decorView.getWindowVisibleDisplayFrame(visibleRectangle)
        val visibleFrom = visibleRectangle.top
        val visibleTo =
            if (visibleRectangle.bottom > screenHeight) {
                visibleRectangle.bottom - screenHeight
            } else {
                0
            }
        return screenHeight - (visibleFrom + visibleTo)
    }
}
