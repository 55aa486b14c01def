package unnamed

/** No-op implementation of Disposable. */
class NoOpDisposable : Disposable {
    /**
     * Calling this any number of times has no effect.
     */
    override fun dispose() {
        // No operation - disposable has no resources to release
    }
}
