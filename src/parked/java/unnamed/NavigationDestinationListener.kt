/*
 * Handles a share destination picked on a ShareViewModel by writing the next ShareState. Nothing
 * happens when the state has no source or does not support the destination. Otherwise, recency is
 * recorded if the destination asks for it. Then the state either gets a boolean set in a copy, or
 * gets a new ShareRequest whose key, status and media type come from the destination, the content
 * kind and whether the source has video.
 */
package unnamed

import kotlin.Unit

class NavigationDestinationListener(arity: Int, flags: Int, ownerType: Class<*>, ownerVal: Any, name: String, raw: String) : FunctionReferenceBase(arity, flags, ownerType, ownerVal, name, raw), Function1<ShareDestination, Unit> {
    override fun invoke(p0: ShareDestination) {
        val originalDestination = p0
        val destination = (this.receiver as ShareViewModel)
        val state = destination.state
        val originalNavState = state.getValue() as ShareState
        val source = originalNavState.source
        if (source != null && originalNavState.supports(originalDestination)) {
            if (originalDestination.getRecordsRecency()) {
                val recents = destination.recents
                // The record call's result is subscribed to with ErrorHandler(10).
                Subscriptions.subscribe(recents.store.record(originalDestination), ErrorHandler(10))
            }
            // Onboarding applies only when the destination is a story and the source kind is LOOK.
            val needsToOpenOnboarding =
                originalDestination.isStory() && source.kind === ContentKind.LOOK
            val hasVideo = source.hasVideo
            val needsToTeardownScrims =
                originalDestination === ShareDestination.NATIVE && hasVideo
            // Only story, NATIVE, MESSAGES and EMAIL destinations carry the state's link; every
            // other destination gets a null url.
            val url = if (originalDestination.isStory() || originalDestination === ShareDestination.NATIVE
                || originalDestination === ShareDestination.MESSAGES
                || originalDestination === ShareDestination.EMAIL
            ) originalNavState.link else null
            // A story that needs no onboarding and has no link only sets the boolean in the copy,
            // and no request is issued.
            if (originalDestination.isStory() && !needsToOpenOnboarding && url == null) {
                state.updateState(null, ShareState.copy(originalNavState, null, null, null, null, true, 191))
            } else {
                // Keys go up by one per request, for example 3 becomes 4.
                val key = destination.requestCounter.plus(1)
                destination.requestCounter = key
                val navigationState =
                    if (!needsToOpenOnboarding && !needsToTeardownScrims)
                        ShareStatus.READY_TO_HANDOFF
                    else
                        ShareStatus.PREPARING_MEDIA
                val rivetState: ShareMediaType
                // VIDEO is chosen for NATIVE with video, or for onboarding with video. Otherwise
                // the type is LINK when there is neither onboarding nor a url, and IMAGE in every
                // remaining case. For example, MESSAGES with a link and no video gives IMAGE,
                // while an unlisted destination has a null url and gives LINK.
                if (!needsToTeardownScrims && (!needsToOpenOnboarding || !hasVideo)) {
                    rivetState = if (!needsToOpenOnboarding && url == null) ShareMediaType.LINK else ShareMediaType.IMAGE
                } else {
                    rivetState = ShareMediaType.VIDEO
                }
                state.updateState(
                    null,
                    ShareState.copy(
                        originalNavState,
                        null,
                        null,
                        null,
                        ShareRequest(
                            key,
                            originalDestination,
                            navigationState,
                            url,
                            rivetState
                        ),
                        false,
                        159
                    )
                )
            }
        }
    }
}
