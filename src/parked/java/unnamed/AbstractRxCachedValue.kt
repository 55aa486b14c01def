/*
 * Holds the latest value computed from a StateSource's stream. subscribeToSource attaches
 * rxUpdateValue to the source, and get() returns null until a value arrives. Each item runs
 * through computeValue, and any non-null result replaces the stored value. dispose() ends that
 * subscription through disposables.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

abstract class AbstractRxCachedValue<T, O : Any>(rxCache: StateSource<O>) :
    SparseDependencies<T>(), Disposable4 {
    /**
     * mapFlowable drops items whose data is null, so computeValue only ever receives non-null
     * input.
     */
    val flowable: Flowable<O>? = rxCache.subject
        .toFlowable(BackpressureStrategy.LATEST)
        .mapFlowable(Resource.SuccessEvent<O>::data)
    val disposables = CompositeDisposable()
    val latestValue = AtomicReference<T?>()

    final override fun isDisposed(): Boolean {
        return disposables.b
    }

    final override fun dispose() {
        disposables.dispose()
    }

    final override fun isReady(): Boolean {
        return true
    }

    final override fun request(l: Long) {}

    override fun get(): T? = latestValue.get()

    /** Subscribes to the cache; any failure is logged instead of thrown. */
    fun subscribeToSource() {
        try {
            val flowable = flowable
            if (flowable != null) {
                val subscription: Disposable =
                    flowable.subscribe(::rxUpdateValue, ErrorHandlerHolder::onRxError)
                subscription.addTo(disposables)
            }
        } catch (e: Throwable) {
            AppLog.log(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
        }
    }

    fun rxUpdateValue(nextValue: O) {
        try {
            val nextComputedValue = computeValue(nextValue)
            // A null result leaves the previous value in place, so get() keeps returning the last
            // non-null one.
            if (nextComputedValue != null) {
                latestValue.set(nextComputedValue)
            }
        } catch (e: Throwable) {
            AppLog.log(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
        }
    }

    abstract fun computeValue(newValue: O): T?
}
