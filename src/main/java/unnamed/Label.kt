/*
 * A sealed set of three label kinds, each carrying a string value; Blank also offers one shared
 * EMPTY instance.
 */
package unnamed

sealed class Label(val value: String) {
    class Primary(value: String) : Label(value)
    class Secondary(value: String) : Label(value)
    class Blank(value: String) : Label(value) {
        companion object {
            val EMPTY = Blank("")
        }
    }
}
