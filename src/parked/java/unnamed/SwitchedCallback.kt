/*
 * A single no-argument callback whose action is chosen by kind, casting target and argument to the
 * types that case needs. A mismatched type throws ClassCastException when invoked.
 */
package unnamed

import kotlin.Unit
import kotlinx.coroutines.launch

class SwitchedCallback : kotlin.jvm.functions.Function0<kotlin.Unit> {
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    override operator fun invoke(): Unit {
        // Any kind other than 0, 1 or 2, negatives included, takes the onConnected branch.
        when (kind) {
            0 -> {
                val viewModel = target as AiCreationViewModel
                // Generation starts only when the feature is available, no progress is running,
                // the UI is not busy and no selection mode is active. The argument callback runs
                // either way.
                if (viewModel.availability.isAvailable() &&
                    !viewModel.progress.state.value.isRunning() &&
                    !viewModel.uiState.value.isBusy &&
                    viewModel.selection.state.value.mode == SelectionMode.NONE
                ) {
                    // The previous result is cleared before generate is launched on the view
                    // model's scope.
                    viewModel.pendingResult.value = null
                    viewModel.scope.launch { viewModel.generate() }
                }
                (argument as kotlin.jvm.functions.Function0<*>).invoke()
                return kotlin.Unit
            }
            1 -> {
                (target as CommentStateHolder).targetComment.value = argument as Comment
                return kotlin.Unit
            }
            // The listener is called only when the map has a "reddit" entry.
            2 -> {
                (target as RedditLinks).links["reddit"]?.let { (argument as NavigationListener).openLink(it) }
                return kotlin.Unit
            }
            else -> {
                (target as StateCallbacks).onConnected(argument as ConnectedDevice)
                return kotlin.Unit
            }
        }
    }
}
