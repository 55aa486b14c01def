/*
 * A DisposeHandle whose dispose does nothing, so repeated calls are harmless.
 */
package unnamed

class NoOpDisposable2 : DisposeHandle {
    override fun dispose() = Unit
}
