package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/** "Send feedback" in the rate-the-app feedback dialog: opens a mail to the app's team and ends the review flow. */
class ReviewDialogPositiveListener(private val launcher: InAppReviewLauncher) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val activity = launcher.targetActivity
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.rate_facer_feedback_title))
        if (mail.resolveActivity(activity.packageManager) != null) activity.startActivity(mail)
        launcher.onInAppReviewFlowComplete.onComplete()
    }
}

/** "No thanks" in the feedback dialog: ends the review flow. */
class ReviewDialogNegativeListener(private val launcher: InAppReviewLauncher) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        launcher.onInAppReviewFlowComplete.onComplete()
    }
}
