/*
 * Visibility transition built from a mode; DEFAULT is one shared instance with mode 5.
 */
package unnamed

class FadeTransition(mode: Int) : VisibilityBase(mode) {

    companion object {
        @JvmField
        val DEFAULT = FadeTransition(5)
    }
}
