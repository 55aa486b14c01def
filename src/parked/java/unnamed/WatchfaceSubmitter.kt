package unnamed

class WatchfaceSubmitter(
    val reportPossibleSystemFailureUseCase: IssueReporter,
    val watchfaceRepository: WatchfaceRepository2,
    val getConnectedDeviceListingUseCase: ConnectedDeviceHolder,
    val getUserStateUseCase: UserAuthHolder,
) {
    sealed class GenericErrorResult(code: String, status: Int?) : AppException(code, status) {
        object GENERIC_ERROR : GenericErrorResult("generic_error", null)
    }

    /**
     * A failure reaches the caller only as GENERIC_ERROR. The original error goes solely to the
     * issue reporter.
     */
    suspend fun submitWatchface(
        listId: String,
        refresh: Boolean = false,
        limit: Int?,
        page: Int = 0,
        useCache: Boolean = true
    ): FetchResult<Any?> {
        val deviceListing = this.getConnectedDeviceListingUseCase.connectedDeviceRepository.getListing()
        val connectedDeviceInfo = deviceListing.connectedDevice
        val platform = connectedDeviceInfo.platform
        val userState = this.getUserStateUseCase.userAuthenticationRepository.getUserState()
        val userId = userState.userId
        // A null limit means 100 items per page.
        val pageSize = limit ?: 100
        val result = this.watchfaceRepository.loadWatchfaceList(listId, platform, userId, refresh, null, pageSize, page, useCache)
        return when (result) {
            is ApiResult.Success -> FetchResult.Success(result.value)
            is ApiResult.Failure -> {
                val error = result.error
                // The error is reported here because it is replaced by a generic one below.
                reportPossibleSystemFailureUseCase.reportError(error)
                FetchResult.Failure(GenericErrorResult.GENERIC_ERROR)
            }
        }
    }
}
