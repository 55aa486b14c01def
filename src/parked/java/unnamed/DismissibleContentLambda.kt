/*
 * Draws a themed button whose click handler is built from the visible state and cached in the
 * composition.
 */
package unnamed

import androidx.compose.runtime.Composer

class DismissibleContentLambda(val visibleState: da2<Boolean>) : Function2<Composer, Int, kotlin.Unit> {
	override fun invoke(p1: Composer, p2: Int): kotlin.Unit {
		// Skip when the inputs are unchanged and the composer allows it
		if ((p2 and 3) == 2 && p1.skipping) {
			p1.skipToGroupEnd()
		} else {
			p1.startReplaceGroup(-498053483)
			// Remembered values survive recomposition, so the handler is built only when the slot
			// is empty and is reused afterwards.
			var remembered = p1.rememberedValue()
			if (remembered === Composer.Empty) {
				remembered = StateActionLambda(visibleState, 2)
				p1.updateRememberedValue(remembered)
			}
			val onClick = remembered as () -> kotlin.Unit
			p1.endReplaceGroup()
			ThemedButton(onClick, null, null, false, CommentsComposables.cancelButton, p1, 24582, 14)
		}
		return kotlin.Unit
	}
}
