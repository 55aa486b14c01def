/*
 * Coroutine scope that also exposes a parsed URL, details, request state, session and body config.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface WatchfaceScope: ContextScope, CoroutineScope2 {
    override val coroutineContext: CoroutineContext

    val url: ParsedUrl2

    val details: WatchfaceDetails

    val requestState: DefaultRequestConfig

    val session: HttpRequestData

    val config: HttpBody

}
