/*
 * Renders content with a single enabled flag, recomputed from several state values on each call
 * the composer does not skip. The flag is true only when no draft is generating, enabled is set,
 * no subscription progress is running, skipCheck is off, and the connection check is not CHECKING.
 * It also needs either no pending request or an auth job that already has a result.
 */
package unnamed

import kotlin.Number
import kotlin.Unit

class AuthGatedContent : (UiComposer, Number) -> Unit {
    @JvmField
    val userState: StateValue
    @JvmField
    val authState: StateValue
    @JvmField
    val enabled: Boolean
    @JvmField
    val skipCheck: Boolean
    @JvmField
    val content: ContentRenderer
    @JvmField
    val state: GenerationStatus
    @JvmField
    val subscriptionState: StateValue
    @JvmField
    val connectionState: StateValue

    constructor(content: ContentRenderer, enabled: Boolean, skipCheck: Boolean, state: GenerationStatus, userState: StateValue, subscriptionState: StateValue, connectionState: StateValue, authState: StateValue) {
        this.content = content
        this.enabled = enabled
        this.skipCheck = skipCheck
        this.state = state
        this.userState = userState
        this.subscriptionState = subscriptionState
        this.connectionState = connectionState
        this.authState = authState
    }

    override fun invoke(`$composer`: UiComposer, `$changed`: Number): Unit {
        // When the low two bits of $changed equal 2 and the composer reports it can skip, content
        // is not invoked at all.
        if ((`$changed`.toInt() and 3) == 2 && `$composer`.canSkip()) {
            `$composer`.skip()
        } else {
            val authEnabled = !(userState.value as DraftPreview).isGenerating && enabled && !(subscriptionState.value as ProgressState).isInProgress() && !skipCheck && (connectionState.value as ImageOptions).checkStatus != CheckStatus.CHECKING && (state.pendingRequest() == null || (authState.value as JobState).result != null)
            content.invoke(authEnabled, `$composer`, 0)
        }
        return Unit
    }
}
