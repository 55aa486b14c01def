package unnamed

import kotlinx.coroutines.CancellationException

/** Loads a face's media (pictures and videos); a failure goes to the failure reporter. */
class WatchfaceFailureHandler(
    val reportPossibleSystemFailureUseCase: ReportPossibleSystemFailureUseCase,
    val watchfaceApi: WatchfaceApi
) {
    /**
     * The face's media, or null when it could not be loaded.
     */
    suspend fun loadWatchface(id: String): List<ParseWatchfaceMedia>? = try {
        watchfaceApi.getWatchfaceMedia(id)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        reportPossibleSystemFailureUseCase.report(AppError.WrappedError9014(e))
        null
    }
}
