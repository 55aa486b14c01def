/*
 * Binds the two stored strings to ArgumentSink positions 0 and 1, in that order, when invoked.
 */
package unnamed

internal class BindStringArgs(
    val firstArg: String,
    val secondArg: String
) : Function1<ArgumentSink, Unit> {
    override fun invoke(sink: ArgumentSink) {
        sink.bindString(0, firstArg)
        sink.bindString(1, secondArg)
    }
}
