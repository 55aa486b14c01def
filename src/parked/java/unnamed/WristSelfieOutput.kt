/*
 * Bundles the selfie fetch result, the comment emission and the author-follow flag as one value.
 */
package unnamed

data class WristSelfieDataFlowOutputWrapper(
    val wristSelfieResult: FetchResult<EventPayload>,

    val commentFlow: Emission,

    val isAuthorFollowed: Boolean
)
