package unnamed

/**
 * Coroutine body of the view model's following-status hydration: runs the
 * following-status use case for [userId].
 *
 * @param viewModel The view model holding the use case
 * @param userId The ID whose following status is loaded
 */
suspend fun hydrateFollowingStatus(
        viewModel: LooksDetailViewModel,
        userId: String,
) {
    // Suspends until the use case finishes; its return value is not used here.
    viewModel.isFollowingUseCase.invoke(userId)
}
