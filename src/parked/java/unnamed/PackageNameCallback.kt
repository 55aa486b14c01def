/*
 * Casts the bound service to RemoteInterface and requests it for the client's package name,
 * wrapped in a PackageRequest.
 */
package unnamed

import android.os.IInterface
import android.os.RemoteException

class PackageNameCallback(
    private val `this`: PassiveMonitoringClient
) : RemoteCall {
    @Throws(RemoteException::class)
    override fun call(service: IInterface?): Any? {
        // A null or differently typed service makes this cast throw.
        val remoteService = service as RemoteInterface
        val packageName = this.`this`.packageName
        return remoteService.requestForPackage(PackageRequest(packageName))
    }
}
