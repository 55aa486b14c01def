/*
 * Emits a Loading feed state for the given platform on each call.
 */
package unnamed

internal suspend fun LooksFeedViewModel.refreshIfPlatformChanged(platform: SelfieSource) {
    events.emit(FeedState.Loading(platform = platform))
}
