/*
 * A listener that reports whether it is dismissed or still animating.
 */
package unnamed

interface Dismissable : BaseEventListener {
    fun isDismissed(): Boolean

    fun isAnimating(): Boolean
}
