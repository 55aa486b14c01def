/*
 * Resolves a ConnectedDeviceProvider from the global Koin container through LazyFactory in
 * synchronized mode; the companion's instance lazily supplies one shared locator.
 */
package unnamed

class KoinConnectedDeviceLocator : KoinAccess {

    override fun getKoin(): KoinContainer = KoinAccess.KoinContextAccess.requireKoin()

    // Lazily obtain the ConnectedDeviceProvider from Koin
    val connectedDeviceLazy: Any =
        LazyFactory.create(LazyMode.SYNCHRONIZED) {
            // The locator itself is checked: a ScopedKoinAccess resolves from its own scope,
            // anything else from the root scope.
            val component: Any = this
            if (component is ScopedKoinAccess) {
                component.scope().get<ConnectedDeviceProvider>(ConnectedDeviceProvider::class, null, null)
            } else {
                KoinAccess.KoinContextAccess.requireKoin().scopeRegistry.rootScope
                    .get<ConnectedDeviceProvider>(ConnectedDeviceProvider::class, null, null)
            }
        }

    companion object {
        val instance: LazyValue<KoinConnectedDeviceLocator> = LazyFactory.of { KoinConnectedDeviceLocator() }
    }
}
