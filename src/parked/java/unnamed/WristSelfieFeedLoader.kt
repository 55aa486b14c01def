/*
 * Builds a selfie feed for a source by wrapping the repository's stream in WristSelfiePagesFlow,
 * which also gets this loader, and then in FilterNotFlowCollector. It also holds two string-keyed
 * error resources, one for a failed load and one for an empty feed.
 */
package unnamed

class WristSelfieFeedLoader(
    val wristSelfieRepository: PingResult,
    val formatTimestampDurationUseCase: FormatTimestampDurationUseCase
) {
    suspend fun getWristSelfies(source: SelfieSource): FilterNotFlowCollector {
        return FilterNotFlowCollector(WristSelfiePagesFlow(wristSelfieRepository.getWristSelfies(source), this))
    }

    /**
     * Only the shared GET_WRIST_SELFIES_ERROR instance is defined here; it carries its key string.
     */
    class GetWristSelfiesError(s: String) : StringResource(s) {
        companion object {
            @JvmField
            val GET_WRIST_SELFIES_ERROR = GetWristSelfiesError("get_wrist_selfies_error")
        }
    }

    class WristSelfieFeedEmptyError(s: String) : StringResource(s) {
        companion object {
            @JvmField
            val WRIST_SELFIE_FEED_EMPTY_ERROR = WristSelfieFeedEmptyError("wrist_selfie_feed_empty_error")
        }
    }
}
