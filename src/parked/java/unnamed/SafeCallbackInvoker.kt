/*
 * Calls a ShareCallable with the pair's second element as its string argument, logging any
 * Throwable from the call instead of letting it propagate.
 */
package unnamed

import android.content.Context
import android.view.View
import com.ralvevan.facerrel.lib.utils.KotlinUtil

class SafeCallbackInvoker(private val callable: ShareCallable, private val context: Context, private val view: View, private val payload: WatchfaceInfo) : Function1<Pair<*, *>, Unit> {
    override fun invoke(p0: Pair<*, *>) {
        // The cast sits outside the try, so a null or non-String second element throws rather than
        // being logged.
        var data2 = p0.second as String
        val thread = Thread.currentThread()
        val name = thread.name
        val util = KotlinUtil
        try {
            callable.call(context, view, payload, data2)
        } catch (e: Throwable) {
            val message = "Unable to safeCall callable [$callable]"
            val level = 5
            // Logs at level 5 under the KotlinUtil tag, with the callable's string form in the
            // message.
            LogUtils.logAtLevel(level, "KotlinUtil", message, e)
        }
    }
}
