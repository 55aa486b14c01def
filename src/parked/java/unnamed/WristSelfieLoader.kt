package unnamed

/**
 * [WristSelfieLoader] loads wrist selfies for the request parameters contained in
 * a [WristSelfieRequest] object.
 */
class WristSelfieLoader(
    val wristSelfieRepository: WristSelfieRepository,
    val getConnectedDeviceListingUseCase: GetConnectedDeviceListingUseCase,
    val getUserStateUseCase: GetUserStateUseCase
) {

    /**
     * Request parameters for loading wrist selfies.
     */
    sealed class WristSelfieRequest {
        class WristSelfieRequestParams(
            val width: Int,
            val height: Int,
            val useCache: Boolean,
            val feedType: SelfieSource
        ) : WristSelfieRequest()
    }

    // class for usable errors when working with wrist selfie data
    class WristSelfieFetchError(id: String) : StringResource(id) {
        companion object {
            /**
             * Single shared instance; the id is the string resource key shown to the user.
             */
            val FETCH_ERROR = WristSelfieFetchError("get_wrist_selfies_error")
        }
    }

    class WristSelfieEmptyError(id: String) : StringResource(id) {
        companion object {
            val EMPTY_ERROR = WristSelfieEmptyError("wrist_selfie_feed_empty_error")
        }
    }

    /**
     * Loads the wrist selfies for [params]. An empty feed results in [WristSelfieEmptyError],
     * a failed load in [WristSelfieFetchError].
     */
    suspend fun loadWristSelfies(params: WristSelfieRequest.WristSelfieRequestParams): FetchResult {
        // Casting to the sealed base makes the when exhaustive; with a single subclass this branch
        // always runs.
        return when (params as WristSelfieRequest) {
            is WristSelfieRequest.WristSelfieRequestParams -> {
                // first, get the chart query of the connected device
                val deviceId = getConnectedDeviceListingUseCase.deviceRepository.getConnectedDevice().listing.query

                // then get nec. user/auth info to make a request
                val authState = getUserStateUseCase.repository.getUserState()
                // Both values stay nullable and are passed on as is; userId is null unless
                // asLoggedIn() yields a logged-in state.
                val sessionToken: String? = authState.getSessionToken()
                val userId: String? = authState.asLoggedIn()?.userId

                fetchWristSelfies(
                    params.width,
                    params.height,
                    deviceId,
                    params.feedType,
                    sessionToken,
                    userId,
                    params.useCache
                )
            }
        }
    }

    suspend fun fetchWristSelfies(
        width: Int,
        height: Int,
        deviceId: ChartQuery,
        selfieSource: SelfieSource,
        sessionToken: String?,
        userId: String?,
        useCache: Boolean
    ): FetchResult {
        return when (val wristSelfieResult = wristSelfieRepository.getWristSelfies(
            width,
            height,
            deviceId,
            selfieSource,
            sessionToken,
            userId,
            useCache
        )) {
            is LoadResult.SuccessResult -> {
                // An empty successful list is reported as EMPTY_ERROR, so ResultSuccess always
                // carries at least one selfie.
                if (wristSelfieResult.value.isNotEmpty()) {
                    FetchResult.ResultSuccess(wristSelfieResult.value)
                } else {
                    FetchResult.ResultError(WristSelfieEmptyError.EMPTY_ERROR)
                }
            }
            is LoadResult.ErrorResult -> {
                // Any ErrorResult maps to the same FETCH_ERROR; the cause is not passed on.
                FetchResult.ResultError(WristSelfieFetchError.FETCH_ERROR)
            }
        }
    }
}
