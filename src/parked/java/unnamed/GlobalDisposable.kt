package unnamed

/**
 * Disposes everything held by [DisposableRegistry] when disposed.
 */
class GlobalDisposable : Disposable {

    /**
     * Disposes the whole registry, not only what this instance registered.
     */
    override fun dispose() {
        DisposableRegistry.value.disposeAll()
    }
}
