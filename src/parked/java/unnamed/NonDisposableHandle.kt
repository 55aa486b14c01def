/*
 * Provides a single handle that has no parent, a dispose that does nothing, and an a that always
 * returns false.
 */
package unnamed

object NonDisposableHandle : DisposableHandle, ChildHandle {
    override val parent: Job? get() = null
    override fun dispose() {}
    override fun a(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
