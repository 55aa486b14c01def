/*
 * Sends a LoadAction for selfieId, then passes the outcome to handleFetchOutcome with true.
 */
package unnamed

suspend fun WatchfaceDetailViewModel.likeWristSelfieSuspend(selfieId: String) {
    indexerOnDownstreamVisible.handleAction(
        WristSelfieUseCase.WristSelfieAction.LoadAction(selfieId))
        .also { handleFetchOutcome(it, true, selfieId) }
}
