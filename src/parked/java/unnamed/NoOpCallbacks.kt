/*
 * A PrefetchHandle whose execute and cancel both do nothing.
 */
package unnamed

object NoOpCallbacks : PrefetchHandle {
    override fun execute() = Unit

    override fun cancel() = Unit
}
