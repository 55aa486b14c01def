/*
 * Fetches one page of watchfaces for a list id and maps each API item to a Watchface. The request
 * uses the connected watch's platform and the logged-in session token, or null when no user is
 * logged in. Any exception other than cancellation is reported and returned as a generic failure
 * instead of being thrown.
 */
package unnamed

import kotlinx.coroutines.CancellationException

/** Loads the faces that a designer published, for the selected watch's platform. */
class WatchfaceSubmitter(
    val reportPossibleSystemFailureUseCase: ReportPossibleSystemFailureUseCase,
    val watchfaceApi: WatchfaceApi,
    val getConnectedDeviceListingUseCase: ConnectedDeviceProvider,
    val getUserStateUseCase: FlowUserStateUseCase,
) {
    /**
     * The only failure this class returns; it is a singleton, so every failure shares one
     * instance.
     */
    sealed class GenericErrorResult(code: String, status: Int?) : AppException(code, status) {
        object GENERIC_ERROR : GenericErrorResult("generic_error", null)
    }

    suspend fun submitWatchface(
        listId: String,
        limit: Int?,
        page: Int = 0,
    ): FetchResult<List<Watchface>> {
        // These reads run before the try block, so an exception from them reaches the caller
        // unwrapped.
        val platform = this.getConnectedDeviceListingUseCase.connectedDeviceRepository.getWatchDevice().devicePlatform
        val token = this.getUserStateUseCase.current().asLoggedIn()?.sessionToken
        // The offset is page times size. For example, page 2 with a limit of 20 requests items
        // starting at 40; with no limit, page 1 starts at 100.
        val pageSize = limit ?: 100
        return try {
            FetchResult.Success(
                watchfaceApi.getWatchfacesByUser(listId, platform, token, false, null, pageSize, page * pageSize, true)
                    .map { it.toWatchface() }
            )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of becoming a Failure.
            throw e
        } catch (e: Exception) {
            reportPossibleSystemFailureUseCase.report(AppError.WrappedError9014(e))
            FetchResult.Failure(GenericErrorResult.GENERIC_ERROR)
        }
    }
}
