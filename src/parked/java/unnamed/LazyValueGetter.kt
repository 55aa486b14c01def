/*
 * Zero-argument function that returns the current value of the receiver's delegate on each call.
 */
package unnamed

final class LazyValueGetter(private final val receiver: MutableState2) : Function0<Any?> {
    public override fun invoke(): Any? {
        return receiver.delegate.getValue()
    }
}
