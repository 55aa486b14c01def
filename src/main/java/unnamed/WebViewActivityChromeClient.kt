package unnamed

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.ralvevan.facerrel.ui.activities.WebViewActivity

/**
 * Moves the activity's progress bar with the page's load progress (0 to 100).
 */
class WebViewActivityChromeClient(private val activity: WebViewActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        activity.progressBar?.progress = newProgress
    }
}
