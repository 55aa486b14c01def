package unnamed

import java.io.IOException

/**
 * An HTTP callback.
 */
interface HttpCallback {
    /**
     * Called when a HTTP response was received.
     *
     * @param call the [HttpCall] associated with this response
     */
    fun onResponse(call: HttpCall, response: Response)

    /**
     * Called after a request could not complete successfully.
     *
     * @param e the cause of the failure
     */
    fun onFailure(call: HttpCall, e: IOException)
}
