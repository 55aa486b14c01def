/*
 * Declares a composition that takes content, reports disposal and pending invalidations, and can
 * be disposed.
 */
package unnamed

interface ComposeComposition {
    val isDisposed: Boolean

    val hasInvalidations: Boolean

    fun dispose()

    fun setContent(content: (uZ, Int) -> Unit)
}
