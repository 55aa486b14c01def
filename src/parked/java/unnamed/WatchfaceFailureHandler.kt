package unnamed

class WatchfaceFailureHandler(
    val reportPossibleSystemFailureUseCase: IssueReporter,
    val watchfaceRepository: WatchfaceRepository
) {
    /**
     * Second lambda hands any failure to the issue reporter.
     */
    suspend fun loadWatchface(id: String) = foldResult(
        watchfaceRepository.getWatchfaceDetail(id),
        { it },
        { reportPossibleSystemFailureUseCase(it) }
    )
}
