/*
 * Adapts a method reference to an (Int) -> Unit, forwarding each call to accept on a receiver cast
 * to SettingsBuilder.IntValue.
 */
package unnamed

class IntCallbackReference(
    arity: Int,
    receiver: Any?,
    javaClass: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : MethodReferenceBase(
    arity, receiver, javaClass, name, signature, flags
), (Int) -> Unit {
    override fun invoke(p1: Int) {
        (receiver as SettingsBuilder.IntValue).accept(p1)
    }
}
