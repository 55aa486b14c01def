/*
 * Tap events pushed into the subject are filtered, passed to a per-event callback, and then put
 * through a 300 ms timed operator on the timed scheduler. Each result then goes to a handler.
 * Errors from the pipeline go to the Rx error logger instead of being thrown. The subscription is
 * added to the given disposable group, so disposing the dispatcher disposes that whole group,
 * including anything else the caller added to it.
 */
package unnamed

import java.util.Hashtable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class ThrottledRequestDispatcher(disposable: DisposableGroup) : Disposable4 {
    companion object {
        val DEBOUNCE_DURATION: Duration = 300L.milliseconds
    }

    val maxPending: Int = 10
    val disposable: DisposableGroup = disposable
    val pendingRequests: Hashtable<Int, PendingRequest> = Hashtable<Int, PendingRequest>()
    val requestCount = AtomicInteger(0)
    val subject: EventSubject<TapEvent> = EventSubject<TapEvent>().apply {
        val filtered = FilteredStream(this, TapEventPredicateAdapter(TapEventPredicate(this@ThrottledRequestDispatcher, 0)))
        val withCallback = filtered.onEach(
            EachConsumer(IndexedLambda(this@ThrottledRequestDispatcher, 1)),
            StreamFunctions.EMPTY_CONSUMER,
            StreamFunctions.EMPTY_ACTION
        )
        val timeout = DEBOUNCE_DURATION.inWholeMilliseconds
        val unit = TimeUnit.MILLISECONDS
        val scheduler = SchedulerHolder.timedScheduler
        NullChecks.requireNonNull(unit, "unit is null")
        NullChecks.requireNonNull(scheduler, "scheduler is null")
        // The timed operator is built from the debounce duration in whole milliseconds, so 300 ms
        // gives a timeout of 300.
        val timed = TimedStream(withCallback, timeout, scheduler)

        val observer = CallbackObserver(
            NextConsumer(TapEventHandler(this@ThrottledRequestDispatcher, 0)),
            ErrorConsumer(RxErrorLogger::onRxError),
            StreamFunctions.EMPTY_ACTION
        )
        timed.subscribe(observer)
        // Without this, the subscription would outlive dispose().
        DisposableExtensions.addTo(observer, disposable)
    }

    override fun dispose() {
        disposable.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposable.disposed
    }
}
