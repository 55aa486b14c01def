package unnamed

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

/**
 * Shows the pending error of the comment view as a snackbar and clears it
 * once the snackbar is dismissed or its action is performed.
 */
suspend fun watchfaceCommentSnackbarCoroutine(
    commentState: ViewState,
    comment: String,
    snackbarHostState: SnackbarHostState,
    viewModel: CommentViewModel,
    onActionPerformed: () -> Unit
) {
    // The cast throws unless the state is Content. A null snackbarData means no error is pending,
    // so nothing is shown.
    val errorEvent = (commentState as ViewState.Content).snackbarData ?: return
    
    // Only actionable errors get a button, and its label is the passed comment text.
    val actionLabel = if (errorEvent is ErrorEvent.Actionable) {
        comment
    } else {
        null
    }
    
    val result = snackbarHostState.showSnackbar(
        message = errorEvent.message(),
        actionLabel = actionLabel,
        duration = SnackbarDuration.Long
    )
    
    // Both outcomes clear the error. The action callback runs only after the error has been
    // cleared.
    when (result) {
        SnackbarResult.Dismissed -> {
            viewModel.setErrorEvent(null)
        }
        SnackbarResult.ActionPerformed -> {
            viewModel.setErrorEvent(null)
            onActionPerformed()
        }
    }
}
