/*
 * Fills the available space and centres the failure message of the report's comment state, drawn
 * in Color2.errorText.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Throws ClassCastException unless commentState is a LooksDetailCommentViewState.Failure, so
 * callers must show this only in that case.
 */
@Composable
fun CommentItemContent(viewState: CommentReportState.Success) {
    Box(modifier = Modifier.fillMaxSize(1f), contentAlignment = Alignment.Center) {
        // Shows the failure message of the comment state
        Text(
            text = (viewState.commentState as LooksDetailCommentViewState.Failure).message,
            color = Color2.errorText,
        )
    }
}
