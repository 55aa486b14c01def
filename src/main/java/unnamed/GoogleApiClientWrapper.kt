/*
 * Calls blockingConnect, connect and disconnect on the wrapped GoogleApiClient by looking each
 * method up through reflection on the client's runtime class instead of calling it directly. Any
 * failure in the lookup, the call or the cast is printed and then swallowed, so none of these
 * methods throws.
 */
package unnamed

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient

class GoogleApiClientWrapper(
    val realInstance : GoogleApiClient
) {
    /**
     * Taken once from the instance, so getMethod also finds public methods the runtime class
     * inherits.
     */
    private val googleApiClientListenerClass = realInstance.javaClass

    /**
     * Wrapper for GoogleApiClient.blockingConnect();
     */
    fun blockingConnect(): ConnectionResult? =
        kotlin.runCatching {
            val blockingConnect = googleApiClientListenerClass.getMethod("blockingConnect")
            // A null or wrongly typed return makes this cast throw, and runCatching turns that
            // into a null result.
            blockingConnect.invoke(realInstance) as ConnectionResult
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()

    /**
     * Wrapper for GoogleApiClient.connect();
     */
    fun connect() {
        kotlin.runCatching {
            val connect = googleApiClientListenerClass.getMethod("connect")
            connect.invoke(realInstance)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Wrapper for GoogleApiClient.disconnect();
     */
    fun disconnect() {
        kotlin.runCatching {
            val disconnect = googleApiClientListenerClass.getMethod("disconnect")
            disconnect.invoke(realInstance)
        }.onFailure {
            it.printStackTrace()
        }
    }
}
