package unnamed

/**
 * Requests 15 positions from pageOffset, for example 30 to 45; pageOffset is not advanced here.
 */
internal suspend fun LooksFeedViewModel.loadNextPage(
    filter: SelfieSource
) {
    // Build the request parameters for the use case, using the next page offset
    val params: WristSelfiePageUseCase.WristSelfieRequest.PageRequestParams = WristSelfiePageUseCase.WristSelfieRequest.PageRequestParams(
        startIndex = pageOffset,
        endIndex = pageOffset + 15,
        fromRefresh = false,
        targetFeedSource = filter
    )
    getWristSelfiePageUseCase.loadWristSelfies(params)
}
