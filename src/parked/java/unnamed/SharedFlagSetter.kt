/*
 * Drives a compass flow through a subscription lifecycle: initialize starts a flow and release
 * stops one, each obtained from the shared provider only when one is set, while isActive and
 * setActive read and write a single flag.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class SharedFlagSetter(flowSource: RefCountObservable, name: String) : ApiSubscription<CompassFlowProvider>(flowSource, name) {
    public override fun isActive(): Boolean {
        return enabledFlag.get()
    }

    public override fun initialize(sharedFlowProvider: AndroidContextProvider) {
        val wrapper: CompassFlowProvider? = sharedCompassFlow.get()
        if (wrapper != null) {
            // The provider must be an AndroidContextProviderImpl, or the cast throws
            // ClassCastException; release reads the context through getContext instead.
            wrapper.createCompassFlow((sharedFlowProvider as AndroidContextProviderImpl).context).start()
        }
    }

    public override fun createApi(context: AndroidContextProviderImpl): ProviderApi {
        val permissions = CompassFlowProvider.requiredPermissions
        // Returns a new CompassFlowProvider on each call.
        return CompassFlowProvider()
    }

    public override fun release(sharedFlowProvider: AndroidContextProvider) {
        val wrapper: CompassFlowProvider? = sharedCompassFlow.get()
        if (wrapper != null) {
            wrapper.createCompassFlow(sharedFlowProvider.getContext()).stop()
        }
    }

    public override fun setActive(active: Boolean) {
        enabledFlag.set(active)
        SharedFlagSetter::class.java.simpleName
        logUuid()
    }

    companion object {
        /**
         * The flag lives in the companion, so every SharedFlagSetter instance reads and writes the
         * same value.
         */
        val enabledFlag: AtomicBoolean = AtomicBoolean(false)
    }
}
