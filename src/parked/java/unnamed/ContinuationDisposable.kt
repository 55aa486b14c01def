/*
 * An undo handle that removes its value from the owner's entries when disposed.
 */
package unnamed

class ContinuationDisposable(
    val owner: StateEntryHolder,
    val value: Any?
) : DisposableResult {
    override fun dispose() {
        owner.entries.remove(value)
    }
}
