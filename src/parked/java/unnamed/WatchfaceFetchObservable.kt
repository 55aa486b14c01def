/*
 * Fetches a watch face's WFF resource and emits it to a Single subscriber. subscribe blocks on
 * FetchWffResourceTask and turns a success into FetchedRawData with the version, metadata, id and
 * data. Every failure goes to onError, and that includes an ApiResult error.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext

public class WatchfaceFetchObservable(@JvmField val resourceStore: SyncRequestBuilder, @JvmField val watchfaceIdProvider: WatchfaceObject) : SingleOnSubscribe<FetchedRawData> {
    override public fun subscribe(subscriber: SingleSubscription.Emitter) {
        try {
            // If the store holds another kind of data source, this cast throws, and the catch
            // below reports that through onError.
            val dataSource = (resourceStore.dataSource.value as VeeDataSource)
            // Blocks until the resource fetch has finished.
            val watchFaceBackendResp = CoroutineBuilders.runBlocking(
                EmptyCoroutineContext
                , FetchWffResourceTask(
                        ChartRequest.WEAR_WFF,
                        dataSource, watchfaceIdProvider.getID(), null)
            ) as ApiResult
            when (watchFaceBackendResp) {
                is ApiResult.ResultSuccess -> {
                    subscriber.onSuccess(
                        FetchedRawData(
                            (watchFaceBackendResp.value as WatchfaceResourceData).version,
                            (watchFaceBackendResp.value as WatchfaceResourceData).metaData,
                        watchfaceIdProvider.getID(),
                            (watchFaceBackendResp.value as WatchfaceResourceData).data
                        )
                    )

                }

                is ApiResult.ResultError -> {
                    // Throwing here lets the one catch below report API errors the same way as
                    // exceptions.
                    throw IllegalStateException(
                    "Wff Resource fetch failed with error message ID: " + watchFaceBackendResp.error.messageId
                    )
                }

            }
        }
        catch (e: Throwable) {
            subscriber.onError(e)
            return
        }
    }
}
