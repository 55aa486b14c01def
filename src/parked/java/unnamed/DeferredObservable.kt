/*
 * On each subscribe, loads watchface data synchronously from the upstream request and config
 * together with the parsed scheduler value, then calls onSuccess followed by onComplete. Any
 * throwable goes to onError instead.
 */
package unnamed

class DeferredObservable(
    val upstream: SyncRequestBuilder,
    val scheduler: ParseWatchface,
) : Cg2 {

    override fun subscribe(subscriber: kg2.a) {
        val u = upstream
        val sched = scheduler
        try {
            val v = WatchfaceDataLoader(u.request, u.config).load(sched.parse())
            subscriber.onSuccess(v)
            subscriber.onComplete()
        } catch (ex: Throwable) {
            subscriber.onError(ex)
        }
    }
}
