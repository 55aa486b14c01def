/*
 * When invoked, binds the two stored strings to sink positions 0 and 1.
 */
package unnamed

class BindStringsStatement(
    private val firstArg: String,
    private val secondArg: String
) : Function1<ArgumentSink, Unit> {

    override fun invoke(sink: ArgumentSink) {
        sink.bindString(0, firstArg)
        sink.bindString(1, secondArg)
    }
}
