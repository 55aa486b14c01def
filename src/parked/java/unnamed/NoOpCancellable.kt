/*
 * Prefetch handle whose cancel and execute both do nothing, shared as one object.
 */
package unnamed

object NoOpCancellable : LazyLayoutPrefetcher.PrefetchHandle {
    override fun cancel() {}
    override fun execute() {}
}
