package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Replays the ready reveal for the first ready creation, or reports the error of the reveal request.
 */
private suspend fun AiCreationViewModel.replayReadyReveal(scope: CoroutineScope) {
  val revealedCreationResult =
    revealRepository.fetchReveal(creationSession.creationId())
  // A failed reveal request sets the error state and skips the replay.
  if (revealedCreationResult is RevealResult.Failure) {
    errorState.value = AiCreationViewModel.toErrorState(this, revealedCreationResult.error)
    return
  }

  // No ready creation, or one without a preview, ends quietly and sets no error.
  val revealedCreationEntry = awaitFirstOrNull(creationStore.cache.readyCreations()) ?: return
  val revealedCreationState = revealedCreationEntry.state
  val revealedPreview = revealedCreationState.preview ?: return
  showReveal(
    creation = revealedPreview,
    data = revealedCreationState.data,
    topSettings = revealedCreationEntry.topSettings,
    bottomSettings = revealedCreationEntry.bottomSettings,
  )
}
