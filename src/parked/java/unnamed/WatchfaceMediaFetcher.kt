/*
 * Calls the getWatchfaceMedia cloud function with a watchface id under the watchface category. It
 * returns an empty list when the id or the result is null.
 */
package unnamed

import java.util.ArrayList

class WatchfaceMediaFetcher : ParseCloudFunction() {
    val mediaMethodName: String = "getWatchfaceMedia"
    val mediaCategory: String = "watchface"

    override fun call(param: Any?): Any? {
        val watchfaceId = param as String? ?: return ArrayList<Any?>()
        putParam(watchfaceId, mediaCategory)
        return callFunction(mediaMethodName) as List<*>? ?: ArrayList<Any?>()
    }
}
