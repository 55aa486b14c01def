/*
 * Wraps an integer source type and prints it by name.
 */
package unnamed

data class InputSource(val type: Int) {

    /**
     * Any type other than 1 or 2 prints "Error".
     */
    override fun toString(): String = when (type) {
        SOURCE_TYPE_TOUCH -> "Touch"
        SOURCE_TYPE_KEYBOARD -> "Keyboard"
        else -> "Error"
    }

    companion object {
        private const val SOURCE_TYPE_TOUCH = 1
        private const val SOURCE_TYPE_KEYBOARD = 2
    }
}
