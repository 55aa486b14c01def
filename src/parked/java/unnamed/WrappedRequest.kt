/*
 * Request scope built by copying the fields of a RequestSnapshot, with no call behind it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class WrappedRequest : WatchfaceScope {

    override val requestState: DefaultRequestConfig
    override val url: ParsedUrl2
    override val details: RequestContent
    override val session: HttpRequestData

    @JvmField
    val extras: ProviderHolder2

    override fun getExtras(): ProviderHolder2 = extras

    /**
     * Reading coroutineContext goes through call, so it throws the same error.
     */
    override val coroutineContext: CoroutineContext
        get() = call.coroutineContext

    constructor(data: RequestSnapshot) {
        requestState = data.requestState
        url = data.url
        details = data.details
        session = data.session
        extras = data.extras
    }

    /**
     * Any access to call fails with an IllegalStateException.
     */
    override val call: HttpBody
        get() = error("This request has no call")

}
