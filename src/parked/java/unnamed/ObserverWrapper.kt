/*
 * Bridges an Rx-style observer onto a wrapped Controller. Received items are forwarded to the
 * controller's emit, and lifecycle calls pass straight through. Emitting a SharedSettingFlow
 * subscribes this wrapper to it on the io scheduler.
 */
package unnamed

import android.util.Log

open class ObserverWrapper<T>(val wrapped: Controller<T>) : Controller<Any?>, Observer<T> {
    var disposable: Disposable4? = null

    override fun onItem(item: T) {
        wrapped.emit(item)
    }

    final override fun onCompleted() {
        setActive(true)
    }

    final override fun onSubscribe(disposable: Disposable4) {
        // Disposes any earlier subscription before keeping the new one, so at most one stays held.
        this.disposable?.dispose()
        this.disposable = disposable
        start()
    }

    final override fun start() {
        wrapped.start()
    }

    final override fun emit(source: Any?) {
        val observable = source as SharedSettingFlow?
        if (observable != null) {
            observable.observeOn(
                SchedulerProvider.io()
            ).subscribe(this)
        }
    }

    final override fun stop() {
        wrapped.stop()
    }

    final override fun setActive(active: Boolean) {
        wrapped.setActive(active)
    }

    final override fun initialize() {
        wrapped.initialize()
    }

    final override fun onError(throwable: Throwable) {
        // On error, deactivates the controller after logging, then disposes the current
        // subscription.
        Log.w(javaClass.simpleName, "Unable to show items acquired from Rx due to Exception; stopping.", throwable)
        setActive(false).also {
            disposable?.dispose()
        }
    }

    final override fun setSpinnerState(active: Boolean) {
    }

    final override fun shutdown() {
        wrapped.shutdown()
    }
}
