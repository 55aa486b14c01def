/*
 * Loads VEE data for a watchface ID by validating it, checking it through WatchfaceFetcher, then
 * blocking on a resource-fetch task and wrapping the resource as RawData. A null, invalid or
 * unfetched ID, or a null resource, falls through to an error log and a null result.
 */
package unnamed

import android.content.Context
import android.util.Log
import kotlin.coroutines.EmptyCoroutineContext

class VeeDataFetcher(
    val context: Context,
    val useCase: VeeDataSource,
    val platform: ChartQuery,
) : VeeDataLoader(context, null, null) {
    override fun fetchVeeData(input: Any?): Any? {
        val watchfaceID = input as String?
        watchfaceID?.takeIf { IdValidator.isValid(it) }?.let { validId ->
            WatchfaceFetcher.fetchWatchface(validId, false)?.let {
                Log.e("VEESync", "Starting getWatchfaceResourceUsecase..")
                // runBlocking below holds the calling thread until this task completes, and
                // extract yields the resource or null.
                val task = FetchWatchfaceResourceTask(platform, useCase, validId, null)
                ((CoroutineBuilders.runBlocking(EmptyCoroutineContext, task) as TaskResult)
                    .extract() as WatchfaceResource?)
                    ?.let {
                        // Returns from fetchVeeData itself, skipping the failure log.
                        return RawData(
                            it.version,
                            it.metaData,
                            validId,
                            it.data,
                        )
                    }
            }
        }

        Log.e(
            VeeDataFetcher::class.java.simpleName,
            "Failed to fetch VEE data for watchfaceID: [$watchfaceID]"
        )
        return null
    }
}
