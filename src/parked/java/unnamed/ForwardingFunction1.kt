/*
 * Adapts a bound function reference into a one-argument lambda that passes each value to the
 * receiver's updateValue.
 */
package unnamed

class ForwardingFunction1(arity: Int, receiver: Any?, ownerClass: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceBase(arity, receiver, ownerClass, name, signature, flags), (Any) -> Unit {
    override operator fun invoke(p0: Any) {
        (receiver as AbstractRxCachedValue).updateValue(p0)
    }
}
