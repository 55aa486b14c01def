/*
 * Continuation whose fields hold the request, vary and cache-entry values of
 * HttpCache.findAndRefresh between suspensions. On resume, invokeSuspend keeps the result and
 * calls findAndRefresh again with null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of HttpCache.findAndRefresh.
internal class HttpCacheFindContinuation(
    val cache: HttpCache,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var labelBits = 0
    var requestUrl: RequestAddress? = null
    var requestKey: Any? = null

    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit is ORed in while the lower label bits stay as they are.
        labelBits = labelBits or Int.MIN_VALUE
        return HttpCache.findAndRefresh(cache, null, null, this)
    }

    var varyHeaders: Map<String, String>? = null
    var varyKey: Any? = null
    var cachedEntry: Any? = null
}
