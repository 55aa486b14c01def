/*
 * Adapts a CoroutineElement into a handler that disposes of it whatever the cause.
 */
package unnamed

class DisposeOnCancel(val disposable: CoroutineElement) : (Throwable?) -> Unit {
  override fun invoke(cause: Throwable?) {
    disposable.dispose()
  }
}
