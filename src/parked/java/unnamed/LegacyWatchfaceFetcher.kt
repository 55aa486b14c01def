package unnamed

import kotlinx.coroutines.runBlocking

@Deprecated("Use ViewModels and the appropriate usecases, this is just for legacy support")
class LegacyWatchfaceFetcher constructor(
    successCallback: ResultConsumer?,
    errorCallback: ResultCallback?
) : ActionCallback2<String, Result>(successCallback, errorCallback) {
    override fun process(parameter: String): Result {
        val analytics = Analytics.getInstance()
        // runBlocking blocks the calling thread until fetchWatchface returns, so call process off
        // the main thread.
        return runBlocking {
            analytics.fetchWatchface(parameter)
        }
    }
}
