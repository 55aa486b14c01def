/*
 * Visual style with an optional background and border plus filled and enabled flags; EMPTY sets
 * neither and both flags are false.
 */
package unnamed

class EmptyStyle(
    val background: BackgroundSpec?,
    val border: AccessMode?,
    val isFilled: Boolean,
    val isEnabled: Boolean,
) {
    constructor(background: BackgroundSpec?, isFilled: Boolean) : this(background, null, isFilled, false)

    companion object {
        @JvmField
        val EMPTY = EmptyStyle(null, false)
    }
}
