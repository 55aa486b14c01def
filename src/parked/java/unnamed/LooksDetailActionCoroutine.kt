/*
 * Passes the pending message text of a loaded result to repository.perform with a long duration,
 * adding the "Sign Up" label only for sign-up messages. Either outcome launches
 * MessageHandledCoroutine on the view model's scope, and performing the action also opens
 * registration through the fragment.
 */
package unnamed

class LooksDetailActionCoroutine(
    private val result: NonFatalError.Loaded,
    private val repository: LookRepository,
    private val viewModel: LooksDetailViewModel,
    private val onDismissed: LooksDetailFragment,
) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        // Without a message there is nothing to perform, so the coroutine ends at once.
        val action = result.message ?: return
        val prefixForEvents = if (action is LooksMessage.SignUp) "Sign Up" else null
        when (repository.perform(action.text, prefixForEvents, duration = MessageDuration.Long)) {
            ActionResult.Dismissed -> {
                AppUtilities.launchCoroutineDefault(viewModel.scope, null, null, MessageHandledCoroutine(null, viewModel), 3)
            }
            ActionResult.ActionPerformed -> {
                AppUtilities.launchCoroutineDefault(viewModel.scope, null, null, MessageHandledCoroutine(null, viewModel), 3)
                onDismissed.showRegistration()
            }
        }
    }
}
