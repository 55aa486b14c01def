/*
 * Base for holders of one API instance, which subclasses build in createApi. subscribeApi runs a
 * WakeEventUpdater on wake events and restarts the instance through a SettingsGatewayEffect when a
 * settings change passes SettingsChangeFilter. Both subscriptions are handed to the one disposable
 * that dispose ends and isDisposed reports on.
 */
package unnamed

import java.util.Objects
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

abstract class ApiSubscription<T : ApiContainer<*>> (
    private val wakeEventObservable : FlowSource<*>,
    apiTag: String
) : Activatable, ActiveStateHolder, zp0 {

    companion object {
        val TIMEOUT_UNIT: TimeUnit = TimeUnit.SECONDS
    }

    /**
     * Drawn at random for each instance, so every subscription carries its own id.
     */
    val apiUUID = UUID.randomUUID()!!
    val disposable = MZ()
    private val apiReference = AtomicReference<T>(null)

    open fun initialize(androidContextProvider: AndroidContextProvider) {
        // Activation happens only when the holder already reports itself active; otherwise
        // initialize does nothing.
        if (isActive) {
            activate(androidContextProvider)
        }
    }

    fun formatApiUuid() {
        Objects.toString(apiUUID)
    }

    abstract fun createApi(
        androidContextProvider: AppContextProvider
    ) : T

    open fun subscribeApi(
        api: T,
        androidContextProvider: AppContextProvider
    ) : T {
        javaClass.simpleName
        formatApiUuid()
        val wakeEventEffect = WakeEventUpdater(this, androidContextProvider)
        //Regenerate the API after every wake up event.
        val wakeEvents = og2(wakeEventObservable)
        val wakeObserver = sD1(ApiBlockInvoker(wakeEventEffect, api), RxErrorLogger::onRxError, eY0.c)
        wakeEvents.d(wakeObserver)
        // This is registered only after subscribing, so dispose can end a wake subscription that
        // is already running.
        RxExtensions.addTo(wakeObserver, disposable)

        //Restart the API if its settings change.
        val settingsGatewayEffect = SettingsGatewayEffect(this, androidContextProvider)
        val settingsEvents = RxExtensions.observeEvent(SettingsEvent.Changed, SettingsEventSelector)
        val settingsChanges = sg2(settingsEvents, SettingsChangeFilter())
        // The restart subscription goes into the same disposable as the wake observer, so one
        // dispose call ends both.
        RxExtensions.addTo(ApiExtensions.restartOn(api, settingsChanges, settingsGatewayEffect), disposable)

        return api
    }

    override fun dispose() {
        disposable.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposable.isDisposed
    }
}
