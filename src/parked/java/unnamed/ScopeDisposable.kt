/*
 * Disposing releases the owner, then requires its handle to be non-null, throwing
 * NullPointerException otherwise.
 */
package unnamed

class ScopeDisposable(
    val owner: StateOwner
) : Disposable {
    override fun dispose() {
        owner.release()
        owner.handle!!
    }
}
