/*
 * Models the feed states: failure, loading, content with an empty-page flag, or empty with
 * logged-in and logged-out texts. Each state carries its feed type.
 */
package unnamed

sealed class FeedState {
    data class Failure(val message: String, val feedType: SelfieSource) : FeedState()

    data class Loading(val feedType: SelfieSource) : FeedState()

    data class Success(
        val content: ArrayList<FeedItem>,
        val didReceiveEmptyPage: Boolean,
        val feedType: SelfieSource,
    ) : FeedState()

    data class Empty(
        val isUserLoggedIn: Boolean,
        val emptyTitle: String,
        val emptyMessage: String,
        val notLoggedInMessage: String?,
        val feedType: SelfieSource,
    ) : FeedState()
}
