/*
 * Bound property reference whose get returns the current value of its StateFlowValue receiver.
 */
package unnamed

class LazyDelegatedValue(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : BoundValueReference(receiver, owner, name, signature, flags) {

    override fun get(): Any? {
        val sf = boundReceiver as StateFlowValue
        return sf.value
    }
}
