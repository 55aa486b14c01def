/*
 * Runs one blocking fetch of VEE chart data for a watchface and returns it wrapped in a
 * PresenceHolder, throwing a RuntimeException that names the watchface when the holder reports
 * nothing present.
 */
package unnamed

import android.content.Context

import java.util.concurrent.Callable

class VeeDataCallable(
    val watchfaceId: String,
    val appContext: Context,
    val dataSource: VeeDataSource
) : Callable<PresenceHolder> {
    override fun call(): PresenceHolder {
        val tag = VeeFetcher::class.java.simpleName
        val fetchOperation: AsyncTaskBase<String, RawData> =
            VeeDataFetcher(
                this.appContext,
                this.dataSource,
                ChartQuery.RTOS_VEE
            )
        // A null result maps to VeeEmpty below.
        val data: RawData? = fetchOperation.fetch(watchfaceId)
        val maybeData =
            if (data != null) PresenceHolder.VeeSuccess(data)
            else PresenceHolder.VeeEmpty
        return if (maybeData.isPresent) maybeData
        else throw RuntimeException("Failed to fetch VEE data for watchfaceID: [$watchfaceId]")
    }

}
