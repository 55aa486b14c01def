/*
 * Callback that disposes the held handle whenever it is invoked and ignores the throwable.
 */
package unnamed

class DisposeOnCancel2(val handle: CoroutineElement) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        handle.dispose()
    }
}
