/*
 * Wraps a result callback as a lambda. Each call reads callbackHolder.resultCallback fresh and
 * logs any failure at level 5 instead of throwing it.
 */
package unnamed

import android.widget.TextView

class SafeResultCallback(private val callbackHolder: CallbackHolder, private val textView: TextView) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val callback = callbackHolder.resultCallback
        try {
            callback.onResult(textView, it)
        } catch (e: Throwable) {
            AppLog.log(5, "KotlinUtil", "Unable to safeCall callable [$callback]", e)
        }
    }
}
