/*
 * Runs a callable on subscribe and reports its outcome to the emitter.
 */
package unnamed

private class CallableSingle(private val callable: CallableSource) : SingleOnSubscribe {
  override fun subscribe(subscriber: SingleEmitter) {
    try {
      val value = callable.callable.call()
      // A null result completes without a value.
      if (value != null) {
        subscriber.onSuccess(value)
      } else {
        subscriber.onComplete()
      }
    } catch (e: Throwable) {
      subscriber.onError(e)
    }
  }
}
