/*
 * A client for a bound remote service, identified by a fixed service key and bind action. It is
 * wired to a connection manager, a stub creator and a version check.
 */
package unnamed

import android.content.Context

class PassiveMonitoringClient(context: Context) : ServiceClient<RemoteInterface>(
    Companion.PASSIVE_MONITORING_SERVICE,
    ConnectionManagerProvider.get(context),
    PassiveServiceStubCreator(),
    PassiveServiceVersionCheck()
) {
    val context: Context
    val packageName: String

    init {
        this.context = context
        // The package name is read once, at construction.
        packageName = context.packageName
    }

    companion object {
        @Deprecated("")
        @JvmField
        val PASSIVE_MONITORING_SERVICE: ServiceKey =
            ServiceKey("HealthServicesPassiveMonitoringClient", "hs.passiveclient.BIND")
    }
}
