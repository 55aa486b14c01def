package unnamed

/**
 * Wraps either a predicate function (used through [test]) or a value source
 * (used through [invoke]), depending on which interface the caller uses.
 */
class PredicateConsumerAdapter(val delegate: Any) : Condition, ListenerRegistry.Event {
  /**
   * Throws ClassCastException unless delegate is a BlockFunction returning Boolean.
   */
  override fun test(value: Any): Boolean {
    return (delegate as BlockFunction).invoke(value) as Boolean
  }

  /**
   * Needs a ValueSource delegate and a VideoPlayerView.Listener argument.
   */
  override fun invoke(listener: Any?) {
    (listener as VideoPlayerView.Listener).onValue((delegate as ValueSource).current())
  }
}
