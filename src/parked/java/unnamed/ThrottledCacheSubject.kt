/*
 * Throttles values pushed through a subject on a shared scheduler and writes each emitted value
 * into the cache through its set method. Stream errors go to the shared onRxError handler. The
 * subscription lives in a composite disposable, so disposing this object stops all further cache
 * writes.
 */
package unnamed

import java.util.concurrent.TimeUnit

class ThrottledCacheSubject<T>(
    val cache: MutableStateSource,
    throttleTimeUnit: TimeUnit,
    backpressureStrategy: BackpressureStrategy
) : ObservableCache<T>, Disposable5 {

    val disposable = CompositeDisposable()
    val subject = EventSubject<T>()

    init {
        val flowable = subject.toFlowable(backpressureStrategy)
        val scheduler = ThemeHolder2.scheduler
        // Both arguments are checked before the throttled stream is built, so a null unit or
        // scheduler fails at construction.
        ObjectChecks.requireNonNull(throttleTimeUnit, "unit is null")
        ObjectChecks.requireNonNull(scheduler, "scheduler is null")
        val throttled = ThrottledFlowable(flowable, throttleTimeUnit, scheduler)
        val subscription = throttled.subscribe(
            ConsumerAdapter(MutablePropertySetter(1, cache, ObservableCache::class.java, "set", "set(Ljava/lang/Object;)V", 0)),
            FunctionAdapter(2, ErrorHandlerReference(1, ErrorHandlerHolder.instance, ErrorHandlerHolder::class.java, "onRxError", "onRxError(Ljava/lang/Throwable;)I", 8))
        )
        DisposableExtensions.addTo(subscription, disposable)
    }

    /**
     * Null values are dropped here and never reach the subject or the cache.
     */
    override fun set(value: T?) = when (value) {
        null -> Unit
        else -> subject.set(value)
    }

    override fun isDisposed(): Boolean = disposable.disposed
    override fun dispose() = disposable.dispose()

    /**
     * Readers observe the cache's own subject, so they see only values that have passed the
     * throttle.
     */
    override fun getState(): ObservableChain2<CachedValue.Item<T>> = cache.subject

}
