/*
 * A bound property reference whose get reads value from a receiver, which must be a StateHolder.
 */
package unnamed

class StateValuePropertyReference(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? {
        return (receiver as StateHolder).value
    }
}
