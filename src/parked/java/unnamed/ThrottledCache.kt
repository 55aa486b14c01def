/*
 * Funnels non-null values through a subject, then a backpressured and throttled stream on the
 * default scheduler, and finally into cache. Observers read cache's live data directly, so reads
 * are not throttled. The subscription lasts until dispose.
 */
package unnamed

import java.util.concurrent.TimeUnit

/**
 * Writes values to [cache] after passing them through a throttled stream.
 */
class ThrottledCache<T : Any>(
    private val cache: StateLiveDataHolder<T>,
    throttleTimeUnit: TimeUnit,
    backpressureStrategy: BackpressureMode
) : ObservableCache<T>, DisposableHandle2 {

    /**
     * Declared before init so that subject and disposable already exist when the subscription is
     * built.
     */
    private val subject = PublishingSubject<T>()
    private val disposable = CompositeDisposable()

    override fun set(value: T?) {
        // Null values are dropped and never reach the cache.
        value?.let { subject.onNext(it) }
    }

    override fun observe(): ValueStream<CacheValue.Destructured<T>> {
        return cache.liveData
    }

    init {
        val flowable = subject.toFlowable(backpressureStrategy)
        val scheduler = RxSchedulers.defaultScheduler
        NullChecks.requireNonNull(throttleTimeUnit, "unit is null")
        NullChecks.requireNonNull(scheduler, "scheduler is null")
        // Throttled values go to cache.set and errors go to the Rx error logger. The subscription
        // is held in disposable so that dispose can end it.
        ThrottledFlowable(flowable, throttleTimeUnit, scheduler)
            .subscribe(
                cache::set,
                RxErrorLogger::onRxError
            ).addToDisposables(disposable)
    }

    override fun dispose() {
        disposable.dispose()
    }

    override fun isDisposed(): Boolean = disposable.disposed
}
