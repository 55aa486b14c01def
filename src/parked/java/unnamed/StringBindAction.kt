/*
 * Binds the stored string to position 0 of the sink.
 */
package unnamed

class StringBindAction(
  @JvmField val value: String,
) : (ArgumentSink) -> Unit {

  override fun invoke(
    it: ArgumentSink,
  ) = it.bindString(0, value)
}
