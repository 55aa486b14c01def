package unnamed

import android.view.ViewTreeObserver

/**
 * Fits the web page's container to the part of the window that the soft keyboard leaves visible.
 */
class KeyboardListener(private val helper: WebViewKeyboardHelper) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val child = helper.contentChild ?: return
        val params = helper.childParams ?: return
        child.getWindowVisibleDisplayFrame(helper.visibleRect)
        val height = helper.visibleRect.bottom
        if (height != helper.previousHeight) {
            params.height = height
            child.requestLayout()
            helper.previousHeight = height
        }
    }
}
