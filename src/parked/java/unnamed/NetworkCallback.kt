/*
 * Receives an HTTP call's outcome: either its response or an IOException.
 */
package unnamed

import java.io.IOException

interface NetworkCallback {
    fun onResponse(call: HttpCall, response: HttpResponse)

    fun onFailure(call: HttpCall, error: IOException)
}
