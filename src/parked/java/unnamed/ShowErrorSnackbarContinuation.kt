/*
 * Coroutine body that turns the SnackbarEvent currently in stateHolder into a snackbar. When the
 * event carries a message id, the text comes from viewModel.snackbarMessages, with the count
 * appended for Count events. Error and Other events also get an action label and an action that
 * opens the help center or the watch settings. The snackbar runs in the effect's scope, falling
 * back to the view model's scope, and the event is cleared afterwards. create copies the
 * constructor values into a new instance and stores the scope, and invoke builds that instance and
 * runs it.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ShowErrorSnackbarContinuation(
    val viewModel: WatchfaceDetailViewModel,
    val stateHolder: MutableState<SnackbarEvent>,
    val resources: Resources,
    val snackbarHostState: SnackbarHostState,
    val context: Context,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /** The effect's scope that [create] is handed: the snackbar is shown in it, so it ends with the effect. */
    private var effectScope: CoroutineScope? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return ShowErrorSnackbarContinuation(
            viewModel = viewModel,
            stateHolder = stateHolder,
            resources = resources,
            snackbarHostState = snackbarHostState,
            context = context,
            completion = completion as Continuation<Any?>
        ).also { it.effectScope = value as CoroutineScope? } as Continuation<kotlin.Unit>
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val created = create(scope as CoroutineScope, continuation as Continuation<*>)
        return (created as ShowErrorSnackbarContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(arg: Result<Any?>): Any? {
        val event = stateHolder.value
        val captureEvent = event.messageId
        var snackbarJob: Job? = null
        if (captureEvent != null) {
            val maps = viewModel
            // Looks the message up by event id; a Count event with count 3 and a base text T
            // yields "T (3)".
            val baseMessage = maps.snackbarMessages[captureEvent]
            val amount = (stateHolder.value as? SnackbarEvent.Count)?.count
            var decoratedMessage: String = if (amount != null) {
                "$baseMessage ($amount)"
            } else baseMessage as String
            val state = stateHolder.value
            // Only Error and Other events get an action label, so any other event shows a snackbar
            // with no button.
            val actionLabel = when (state) {
                is SnackbarEvent.Error -> resources.getString(2131887427)
                is SnackbarEvent.Other -> resources.getString(2131886744)
                else -> null
            }
            val onAction: (() -> Unit)? = when (stateHolder.value) {
                is SnackbarEvent.Error -> { -> openHelpCenter(context) }
                is SnackbarEvent.Other -> { -> openWatchSettings(context) }
                else -> null
            }
            // The snackbar is launched rather than awaited, so this body returns at once;
            // showSnackbar suspends until the snackbar is dismissed or its action is tapped.
            snackbarJob = (effectScope ?: viewModel.coroutineScope).launch {
                val result = snackbarHostState.showSnackbar(
                    message = decoratedMessage.toString(),
                    actionLabel = actionLabel,
                    duration = SnackbarDuration.Short
                )
                // The action runs only when the user tapped it, not when the snackbar timed out or
                // was swiped away.
                if (result == SnackbarResult.ActionPerformed && onAction != null) {
                    onAction.invoke()
                }
            }
        }
        // Clearing is launched in the view model's own scope, after the snackbar has finished or
        // at once when no message was shown; a snackbar cancelled with the effect clears nothing.
        viewModel.coroutineScope.launch {
            // With no message the job is null, so the join is skipped and clearing follows at
            // once.
            snackbarJob?.join()
            if (snackbarJob?.isCancelled != true) viewModel.clearInfoSnackbarState()
        }
        return Unit
    }
}
