/*
 * An observer that disposes its element on any error and reports itself as not cancellable.
 */
package unnamed

class DisposeOnError(val disposable: CoroutineElement) : AbstractObserver() {
    override fun onError(error: Throwable?) {
        disposable.dispose()
    }

    override fun isCancellable(): Boolean {
        return false
    }
}
