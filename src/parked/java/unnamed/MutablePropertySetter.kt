/*
 * One-argument function that casts the receiver to MutableProperty and sets it to the argument.
 */
package unnamed

final class MutablePropertySetter(private final val receiver: Any?) :
    Function1<Any?, Unit> {
    public override fun invoke(p1: Any?) {
        (receiver as MutableProperty).set(
            p1
        )
    }
}
