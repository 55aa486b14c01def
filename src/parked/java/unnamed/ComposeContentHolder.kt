/*
 * Extends the composition contract with deactivation and with setting content marked as reusable.
 */
package unnamed

interface ComposeContentHolder : ComposeComposition {
    fun deactivate()

    fun setReusableContent(content: (uZ, Int) -> Unit)
}
