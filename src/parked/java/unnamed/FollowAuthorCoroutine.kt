/*
 * Follows an author by id: records the pending follow, sets LOADING, runs the follow use case and
 * applies the target whatever the outcome. Only Failure reaches the closing refresh, because
 * Success and Error return first.
 */
package unnamed

suspend fun followAuthorCoroutine(viewModel: WatchfaceDetailViewModel, string: String) {
    viewModel.trackPendingFollow(FollowTarget.IdentifiedItem(string))
    viewModel.setLoading(ListLoadState.LOADING)
    when (val result = viewModel.followAuthorUseCase(string, FollowAction.Follow)) {
        is FollowStatusOutcome.Success -> {
            viewModel.applyFollow(FollowTarget.IdentifiedItem(string))
            return
        }

        is FollowStatusOutcome.Failure -> {
            viewModel.applyFollow(FollowTarget.IdentifiedItem(string))
            viewModel.setLoading(ListLoadState.NOT_FOLLOWED)
        }

        is FollowStatusOutcome.Error -> {
            // Error is the only outcome that also shows the "follow_failed" string.
            viewModel.applyFollow(FollowTarget.IdentifiedItem(string))
            viewModel.setLoading(ListLoadState.NOT_FOLLOWED)
            viewModel.showError(viewModel.strings.get("follow_failed"))
            return
        }
    }

    // Reload after the follow was not applied
    viewModel.refresh()
}
