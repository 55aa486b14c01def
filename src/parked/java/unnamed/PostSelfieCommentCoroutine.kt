/*
 * Submits a selfie comment, using isOwnSelfie as an in-progress flag and publishing UI state when
 * the flag turns on and again when it turns off. ValidationError and PostFailure become
 * ErrorMessage and FailureMessage effects with resolved text. Other failures, and successes, emit
 * no effect.
 */
package unnamed

/** Posts a wrist selfie comment, reporting failures as effects; ignored while a post is running. */
internal suspend fun postNewWristSelfieComment(
    looksDetailViewModel: LooksDetailViewModel,
    eventPayload: EventPayload,
    selfieId: String,
    commentText: String
) {
    // A call made while another is running returns at once without posting.
    if (looksDetailViewModel.isOwnSelfie) {
        return
    }
    looksDetailViewModel.isOwnSelfie = true
    looksDetailViewModel.emitUiState()
    try {
        val fetchResult = looksDetailViewModel.newWristSelfieCommentUseCase.submitComment(eventPayload, selfieId, commentText)
        if (fetchResult is FetchResult.Failure) {
            val appException = fetchResult.error
            val stringResolver = looksDetailViewModel.stringResolver
            if (appException is NewWristSelfieCommentUseCase.ValidationError) {
                val message = fetchResult.error.resolveMessage(stringResolver)
                looksDetailViewModel.emitEffect(LooksDetailEffect.ErrorMessage(message))
            } else if (appException is NewWristSelfieCommentUseCase.PostFailure) {
                val message = fetchResult.error.resolveMessage(stringResolver)
                looksDetailViewModel.emitEffect(LooksDetailEffect.FailureMessage(message))
            }
        }
    } finally {
        // The flag is reset in finally, so it clears even when the submit throws or is cancelled.
        looksDetailViewModel.isOwnSelfie = false
        looksDetailViewModel.emitUiState()
    }
}
