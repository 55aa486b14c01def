/*
 * Subscription for a pressure sensor store whose active flag is one static AtomicBoolean shared by
 * every instance. setActive writes that flag and then calls onActiveChanged. initialize starts the
 * pressure flow of the current API reference and deinitialize stops it. Both do nothing while the
 * reference holds no store.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class PressureSensorSubscription(flowSource: FlowSource, name: String) : ApiSubscription<PressureSensorStore>(flowSource, name) {
    companion object {
        val enabled = AtomicBoolean(false)
    }

    override fun isActive() = enabled.get()

    override fun deinitialize(androidContextProvider: AndroidContextProvider) {
        // The cast runs only when a store is present, and then it requires an
        // AndroidContextProviderImpl or throws ClassCastException.
        apiReference.get()
            ?.createPressureFlow((androidContextProvider as AndroidContextProviderImpl).androidContext)
            ?.stop()
    }

    override fun createApi(androidContextProvider: AndroidContextProviderImpl): PressureSensorStore {
        val permissions = PressureSensorStore.PERMISSIONS
        return PressureSensorStore()
    }

    override fun initialize(androidContextProvider: AndroidContextProvider) {
        apiReference.get()?.createPressureFlow(androidContextProvider.androidContext())?.start()
    }

    override fun setActive(enabled: Boolean) {
        PressureSensorSubscription.enabled.set(enabled)
        PressureSensorSubscription::class.java.simpleName
        onActiveChanged()
    }
}
