/*
 * Builds the comments flow for a watchface. It looks up data for the id in the repository and
 * wraps that, together with this loader, in a WatchfaceCommentsFlow. This gives the flow the
 * formatter and user-state holder held here.
 */
package unnamed

class WatchfaceCommentLoader(
    formatTimestampDurationUseCase: FormatTimestampDurationUseCase,
    getUserStateUseCase: UserAuthenticationHolder,
    watchfaceCommentRepository: DeviceRepository,
) {
    val commentRepository: DeviceRepository
    val timestampFormatter: FormatTimestampDurationUseCase
    val userStateUseCase: UserAuthenticationHolder

    init {
        this.timestampFormatter = formatTimestampDurationUseCase
        this.userStateUseCase = getUserStateUseCase
        this.commentRepository = watchfaceCommentRepository
    }

    suspend fun `loadComments`(
        watchfaceId: String,
    ): WatchfaceCommentsFlow {
        // Suspends until the repository returns, so the flow is built only after the lookup
        // finishes.
        val it = commentRepository.getDeviceName(watchfaceId)
        val result = WatchfaceCommentsFlow(it, this)
        return result
    }
}
