/*
 * Loads watchface data by running each registered builder's request in turn and blocking the
 * calling thread until the first value that passes WatchfaceDataPredicate, an error, or
 * completion. Object init puts DefaultWatchfaceDataRequestBuilder at the front of the shared
 * builder list. Its request chains a fetch, a serialization step and a deserialization step, with
 * retries. loadWatchface returns the value, throws the error, or returns null.
 */
package unnamed

import android.content.Context

import com.ralvevan.facerrel.lib.utils.async.WatchfaceDataFactory

import java.util.ArrayList
import java.util.concurrent.LinkedBlockingQueue

object WatchfaceDataLoader3 {

    init {
        // Index 0 places this builder before any already registered; the init runs on first access
        // to the object, such as a loadWatchface call.
        WatchfaceDataFactory.requestBuilderLazy.value.add(0, DefaultWatchfaceDataRequestBuilder())
    }

    class DefaultWatchfaceDataRequestBuilder : WatchfaceDataFactory.WatchfaceDataRequestBuilder {
        override fun build(context: Context, watchfaceID: String, isPro: Boolean): Observable<WatchfaceData3> {
            val settingsSource = WatchfaceDataFetcher(watchfaceID, this, isPro)
            val settingsNode: Observable<WatchfaceData3> = CallableObservable(settingsSource)
            val serializationFunction = WatchfaceDataSerializer(context, watchfaceID, isPro)
            val serializedSettingsNode = settingsNode.e(
                SerializerConsumer(serializationFunction),
                Functions.d,
                Functions.EMPTY_ACTION
            )
            val deserializationFunction = WatchfaceDataDeserializer(context, watchfaceID)
            val deserializedSettingsNode = FunctionObservable(
                serializedSettingsNode,
                FunctionApplier(deserializationFunction)
            )
            // On error the whole chain, fetch included, is resubscribed at most two more times,
            // giving three attempts in all.
            return deserializedSettingsNode.retry(2L)
        }
    }

    @JvmStatic
    @Throws(Exception::class)
    fun loadWatchface(
        context: Context,
        watchfaceID: String,
        isPro: Boolean
    ): WatchfaceData3? {
        var watchfaceData: WatchfaceData3? = null

        // build the request of each registered builder
        val requests = ArrayList<Observable<WatchfaceData3>>()
        RequestTracker(0)
        for (requestBuilder in WatchfaceDataFactory.requestBuilderLazy.value) {
            requests.add(requestBuilder.build(context, watchfaceID, isPro))
        }

        // run the requests one after another
        val sources: Observable<Observable<WatchfaceData3>> = ObservableFromIterable(requests)
        val identity = Functions.IDENTITY
        val prefetch = Flowable.BUFFER_SIZE
        // Throws if prefetch is not greater than zero.
        ObjectHelper.verifyPositive(prefetch, "prefetch")
        // A scalar source holds at most one inner observable, which is mapped directly instead of
        // concatenated; a null value yields an empty stream.
        val concatenated: Observable<*> = if (sources is ScalarCallable<*>) {
            val value = sources.call()
            if (value == null) {
                ObservableEmpty.INSTANCE
            } else {
                ObservableScalarXMap.ScalarXMapObservable(value, identity)
            }
        } else {
            // Inner requests are subscribed one at a time in list order, so a later builder's
            // request starts only after the previous one ends.
            ObservableConcatMap(sources, prefetch, ErrorMode.BOUNDARY)
        }

        // keep only the first matching value
        val first: Observable<*> = ObservableTakeFirst(ObservableFilter(concatenated, WatchfaceDataPredicate()))
        var loadError: Throwable? = null
        // The callbacks record the value or error, which loadWatchface returns or throws after the
        // loop.
        val observer = CallbackObserver<WatchfaceData3>({ watchfaceData = it }, { loadError = it }, Functions.EMPTY_ACTION)

        // block until a value, an error or completion arrives
        val queue = LinkedBlockingQueue<Any>()
        val blockingObserver = BlockingObserver<Any>(queue)
        observer.onSubscribe(blockingObserver)
        first.subscribe(blockingObserver)
        while (!blockingObserver.isDisposed()) {
            // Polls first and blocks on take() only when the queue is empty.
            var item = queue.poll()
            if (item == null) {
                try {
                    item = queue.take()
                } catch (e: InterruptedException) {
                    blockingObserver.dispose()
                    observer.onError(e)
                    break
                }
            }
            // acceptFull passes the item to observer and returns true for a terminal notification,
            // ending the loop.
            if (blockingObserver.isDisposed() || first === BlockingObserver.TERMINATED || NotificationLite.acceptFull(item, observer)) {
                break
            }
        }
        loadError?.let { throw it }
        // Null when the requests complete without a matching value.
        return watchfaceData
    }
}
