package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

class ModalBottomSheetContent2(val `this$0`: LooksFeedRootFragment) : Function3<ColumnScope, Composer, Int, kotlin.Unit> {
	override fun invoke(p1: ColumnScope, p2: Composer, p3: Int): kotlin.Unit {
		// Skip when the inputs are unchanged and the composer allows it
		if ((p3 and 0x11) == 16 && p2.skipping) {
			p2.skipToGroupEnd()
		} else {
			p2.startReplaceGroup(1143932152)
			val fragment = `this$0`
			// Rebuilt whenever the fragment instance changes, so the dismiss handler never holds
			// an older fragment.
			val dismissChanged = p2.changed(fragment)
			var dismissValue = p2.rememberedValue()
			if (dismissChanged || dismissValue === Composer.Empty) {
				dismissValue = DismissSheetAction(fragment)
				p2.updateRememberedValue(dismissValue)
			}
			val onDismiss = dismissValue as () -> kotlin.Unit
			p2.endReplaceGroup()
			// A separate group gives the confirm handler its own remembered slot, rebuilt on
			// fragment change the same way.
			p2.startReplaceGroup(1143934954)
			val confirmChanged = p2.changed(fragment)
			var confirmValue = p2.rememberedValue()
			if (confirmChanged || confirmValue === Composer.Empty) {
				confirmValue = ConfirmSheetAction(fragment)
				p2.updateRememberedValue(confirmValue)
			}
			val onConfirm = confirmValue as () -> kotlin.Unit
			p2.endReplaceGroup()
			showFeedbackDialog(onDismiss, onConfirm, p2, 0)
		}
		return kotlin.Unit
	}
}
