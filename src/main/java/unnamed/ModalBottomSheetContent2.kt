package unnamed

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.parse.ParseUser

/** The Looks feed sheet's body: the feedback prompt, whose close hides the sheet and whose button opens the survey. */
class ModalBottomSheetContent2(val `this$0`: LooksFeedRootFragment) {
	@Composable
	operator fun invoke(p1: ColumnScope) {
		val fragment = `this$0`
		// Rebuilt whenever the fragment instance changes, so the dismiss handler never holds
		// an older fragment.
		val onDismiss = remember(fragment) { DismissSheetAction(fragment) }
		// The confirm handler has its own remembered slot, rebuilt on fragment change the same way.
		val onConfirm = remember(fragment) { ConfirmSheetAction(fragment) }
		showFeedbackDialog(onDismiss, onConfirm)
	}
}

/** Hides the sheet. */
class DismissSheetAction(private val fragment: LooksFeedRootFragment) : () -> Unit {
	override fun invoke() {
		fragment.bottomModalShown.value = false
	}
}

/** Hides the sheet and opens the survey form, prefilled with the signed-in user's email when known. */
class ConfirmSheetAction(private val fragment: LooksFeedRootFragment) : () -> Unit {
	override fun invoke() {
		fragment.bottomModalShown.value = false
		val email = ParseUser.getCurrentUser()?.email
		val url = if (!email.isNullOrEmpty()) {
			"https://forms.example/to/FORM_ID#email=$email"
		} else {
			"https://forms.example/to/FORM_ID"
		}
		fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
	}
}
