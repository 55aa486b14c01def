/*
 * A subscription that provides a SensorSessionManager. Its active state is one companion
 * AtomicBoolean shared by every instance. setActive stores the flag and then notifies. Start and
 * stop each create a sensor session from the current API for the given context.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class SensorSessionDelegate(
    owner: RefCountObservable,
    clientFullName: String
) : ApiSubscription<SensorSessionManager>(owner, clientFullName) {
    companion object {
        /**
         * The flag is shared across all instances and starts false.
         */
        @JvmField
        val enabledFlag: AtomicBoolean = AtomicBoolean(false)
    }

    override fun isActive(): Boolean {
        return enabledFlag.get()
    }

    override fun setActive(isActive: Boolean) {
        enabledFlag.set(isActive)
        // The flag is set first, so the notified code reads the new value.
        notifyActiveChanged()
    }

    override fun createApi(context: DefaultAndroidContextProvider): ClientApi {
        return SensorSessionManager()
    }


    override fun dispatchStart(context: AndroidContextProvider) {
        val clientApi = currentApi.get()
        // Nothing happens when no API is current.
        clientApi?.createSensorSession(context.provideContext())?.start()
    }

    override fun dispatchStop(context: AndroidContextProvider) {
        val clientApi = currentApi.get()
        // This requires a DefaultAndroidContextProvider, because any other provider type throws
        // ClassCastException here.
        clientApi?.createSensorSession((context as DefaultAndroidContextProvider).androidContext)?.stop()
    }
}
