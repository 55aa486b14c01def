/*
 * Returns true and calls onShortcut only when enabled, inputSetter is non-null and ul1.o(a) is 2,
 * and either Ctrl is held with ll1.a matching ll1.l or Shift is held with it matching ll1.x.
 * Otherwise it returns false.
 */
package unnamed

import android.view.KeyEvent

class ShortcutKeyHandler(
	val enabled: Boolean,
	val inputSetter: ((((String) -> Unit)) -> Unit)?,
	val onShortcut: () -> Unit
) : (sl1) -> Boolean {
	override fun invoke(
		p1: sl1
	): Boolean {
		val a: KeyEvent = p1.a
		if (!enabled || inputSetter == null || ul1.o(a) != 2) {
			return false
		}
		val d: Boolean =
			(a.isCtrlPressed && ll1.a(
				gY2.c(a.keyCode), ll1.l)) ||
					(a.isShiftPressed && ll1.a(gY2.c(a.keyCode), ll1.x))
		if (d) {
			onShortcut()
		}
		return d
	}
}
