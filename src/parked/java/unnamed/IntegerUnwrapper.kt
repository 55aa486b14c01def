/*
 * A callable reference that returns its argument as a nullable Int and throws ClassCastException
 * for any other non-null type.
 */
package unnamed

class IntegerUnwrapper(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : CallableReference(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return value as Int?
    }
}
