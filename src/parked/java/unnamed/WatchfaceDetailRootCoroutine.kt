/*
 * Turns the current detail state's label into a message with an optional action, shows it on item
 * and suspends until the user responds. Blank labels prompt sign-up and hand the action to the
 * activity's authentication handler. Primary labels offer an action that launches
 * OpenGarminListingCoroutine in the view model scope, and Secondary labels show text only. Whether
 * the action is taken or the message is dismissed, a MessageHandledCoroutine is then launched on
 * the view model.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

/**
 * Shows the message for the current detail state and runs its action when the user picks it.
 */
class WatchfaceDetailRootCoroutine(
    private val detailState: DetailContentState.WatchfaceItem?,
    private val title: String,
    private val activity: WatchfaceDetailActivity,
    private val runtimeActionLabel: String,
    private val viewModel: WatchfaceDetailViewModel,
    private val item: Content
) {
    suspend operator fun invoke() {
        // A missing state or label ends the call without showing anything.
        val detailState = detailState ?: return
        val label = detailState.label ?: return

        // Message text plus an optional (action label, action) pair.
        val content: Pair<String, Pair<String, () -> Unit>?> = when (label) {
            is Label.Blank -> Pair(
                "Please sign up to continue",
                Pair(title, activity::onAuthenticationRequested)
            )

            is Label.Primary -> {
                val openGarminRuntimeListing: () -> Unit = {
                    if (viewModel.isAiEnabled) {
                        val config = viewModel.aiFeatureConfig
                        if (config != null) {
                            AppUtilities.launchCoroutineDefault(
                                viewModel.scope,
                                null,
                                null,
                                OpenGarminListingCoroutine(config, viewModel, null),
                                3
                            )
                        }
                    }
                }
                Pair(label.value, Pair(runtimeActionLabel, openGarminRuntimeListing))
            }

            is Label.Secondary -> Pair(label.value, null)
        }

        val (message, action) = content
        val actionLabel = action?.first
        // Suspends until the message is acted on or dismissed; with a null action, the message
        // shows with no action label.
        val result = item.showMessage(message, actionLabel, duration = MessageDuration.Long)
        when (result) {
            Item.ActionPerformed -> {
                // The action runs before the handled notice is launched; for Secondary labels the
                // action is null, so only the notice is launched.
                action?.second?.invoke()
                AppUtilities.launchCoroutineDefault(
                    viewModel.scope,
                    null,
                    null,
                    MessageHandledCoroutine(null, viewModel),
                    3
                )
            }

            Item.Dismissed -> AppUtilities.launchCoroutineDefault(
                viewModel.scope,
                null,
                null,
                MessageHandledCoroutine(null, viewModel),
                3
            )
        }
    }
}
