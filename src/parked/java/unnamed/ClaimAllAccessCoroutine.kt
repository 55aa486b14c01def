/*
 * Runs the premium claim use case and sends a success or failure event to match its result.
 */
package unnamed

suspend fun PremiumWelcomeViewModel.claimAllAccess() {
    when (claimPremiumPurchaseUseCase.execute()) {
        is CommentsResult.Success -> events.send(PremiumWelcomeViewModel.Event.ClaimSuccess)
        is CommentsResult.Failure -> events.send(PremiumWelcomeViewModel.Event.ClaimFailure)
    }
}
