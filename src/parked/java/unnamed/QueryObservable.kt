/*
 * Stream source that loads its query through a new DeployResult, emits that one result and
 * completes; any throwable goes to onError.
 */
package unnamed

internal class QueryObservable(val query: String) :
    StreamSource {

    override fun subscribe(subscriber: Stream.Subscriber) {
        try {
            subscriber.onNext(DeployResult(null, null).load(query))
            subscriber.onComplete()
        } catch (e: Throwable) {
            subscriber.onError(e)
        }
    }
}
