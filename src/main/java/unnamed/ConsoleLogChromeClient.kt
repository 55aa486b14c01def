/*
 * WebChromeClient that copies a page's JavaScript console errors and warnings into Logcat under
 * the tag RiiiverWebView, then returns whatever the default handler returns.
 */
package unnamed

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class ConsoleLogChromeClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // A null message skips logging but still reaches the superclass call.
        consoleMessage?.let { msg ->
            val text = buildString {
                append("JS console")
                append(" level=${msg.messageLevel()}")
                append(", line=${msg.lineNumber()}")
                append(", source=${msg.sourceId()}")
                append(", message=${msg.message()}")
            }
            // Only ERROR and WARNING are logged; for LOG, TIP and DEBUG messages the text is built
            // and then dropped.
            when (msg.messageLevel()) {
                ConsoleMessage.MessageLevel.ERROR -> Log.e("RiiiverWebView", text)
                ConsoleMessage.MessageLevel.WARNING -> Log.w("RiiiverWebView", text)
                else -> {}
            }
        }
        return super.onConsoleMessage(consoleMessage)
    }
}
