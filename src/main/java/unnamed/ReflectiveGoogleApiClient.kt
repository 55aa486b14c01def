/*
 * Calls blockingConnect, connect and disconnect on the wrapped GoogleApiClient by name through
 * reflection on its runtime class. Any failure's stack trace is printed and the call returns
 * normally instead of throwing.
 */
package unnamed

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient

class ReflectiveGoogleApiClient(val realInstance: GoogleApiClient) {
    /**
     * getMethod finds only public methods and is looked up again on each call.
     */
    private val googleApiClientListenerClass: Class<*> = realInstance.javaClass

    fun blockingConnect(): ConnectionResult? {
        try {
            return googleApiClientListenerClass.getMethod("blockingConnect").invoke(realInstance) as ConnectionResult
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // This path is reached on any failure, including a null result, which makes the non-null
        // cast throw into the catch.
        return null
    }

    fun connect() {
        try {
            googleApiClientListenerClass.getMethod("connect").invoke(realInstance)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun disconnect() {
        try {
            googleApiClientListenerClass.getMethod("disconnect").invoke(realInstance)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
