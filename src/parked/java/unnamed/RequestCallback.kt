package unnamed

import android.content.Context

/**
 * Starts a request from a context and resource, then reports its state back through onComplete.
 */
interface RequestCallback {
    fun onComplete(status: RequestState)

    fun start(context: Context, httpResource: HttpResource, requestInfo: RequestState)
}
