/*
 * Builds the report link from the look's objectId and the comment id, appends the user's email
 * when known, and launches it from the fragment with an ACTION_VIEW intent.
 */
package unnamed

import android.content.Intent
import android.net.Uri

/**
 * Opens the web form for reporting the comment held in the dialog state, then clears that state.
 */
suspend fun commentReportLaunchedEffect(
    commentDialogAspect: ScreenState<MessageResult>,
    fragment: LooksDetailFragment,
    wristSelfie: DomainWristSelfie,
    state: CommentReportState.Success
) {
    commentDialogAspect.dialogState.value?.let { message ->
        val url =
            "https://help.watchapp.example/hc/en-us/requests/new?ticket_form_id=1900003453484&tf_subject=Reporting content&tf_1260828458769=" +
                    "https://www.watchapp.example/looks/${wristSelfie.objectId}?commentId=" +
                    "${message.id}&tf_anonymous_requester_email="
        val currentUserEmail = state.currentUserEmail
        // With no known email the email parameter stays in the link but is empty.
        val uri = if (currentUserEmail != null) {
            Uri.parse(url + currentUserEmail)
        } else {
            Uri.parse(url)
        }
        val webIntent = Intent(Intent.ACTION_VIEW, uri)
        fragment.startActivity(webIntent)

        // Manually dismiss dialog
        commentDialogAspect.dialogState.value = null
        // Message and key are both cleared so the dialog closes; a second run then finds no
        // message and does nothing.
        commentDialogAspect.key.value = null
    }
}
