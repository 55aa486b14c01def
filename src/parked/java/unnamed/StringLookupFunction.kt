/*
 * Callable reference that, when invoked with a string key, casts its receiver to ProviderHolder2
 * and returns get(key).
 */
package unnamed

private class StringLookupFunction(
    arity: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : CallableReference(arity, receiver, owner, name, signature, flags), Function1<String, Any?> {
    override fun invoke(p0: String): Any? {
        return (receiver as ProviderHolder2).get(p0)
    }
}
