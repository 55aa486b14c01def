/*
 * Forwards every event to the sink, then returns true whatever the sink did.
 */
package unnamed

internal class EventForwarder2 constructor(
    @JvmField val sink: Consumer2<Modifier2.Event>
) : Function1<Modifier2.Event, Boolean> {
    override fun invoke(it: Modifier2.Event): Boolean {
        sink.accept(it)
        return true
    }
}
