package unnamed

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralvevan.facerrel.ui.activities.WebViewActivity

/**
 * Shows the activity's progress bar while a page loads, and lets back step through the pages
 * visited while there are any.
 */
class WebViewActivityClient(private val activity: WebViewActivity) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        activity.progressBar?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?) {
        activity.progressBar?.visibility = View.GONE
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        activity.backPressHandler.isEnabled = view.canGoBack()
    }
}
