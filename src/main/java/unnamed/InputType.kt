/*
 * Wraps an integer input kind: equality and hash depend only on the number, and toString names the
 * two known kinds, otherwise Error.
 */
package unnamed

class InputType(@JvmField val type: Int) {

	@Override
	override fun equals(other: Any?): Boolean {
		return other is InputType && other.type == this.type
	}

	override fun hashCode(): Int {
		return Integer.hashCode(type)
	}

	override fun toString(): String {
		var ret = "Error"
		if (this.type == TYPE_TOUCH) {
			ret = "Touch"
		} else if (this.type == TYPE_KEYBOARD) {
			ret = "Keyboard"
		}
		return ret
	}

	companion object {
		const val TYPE_TOUCH = 1
		const val TYPE_KEYBOARD = 2
	}
}
