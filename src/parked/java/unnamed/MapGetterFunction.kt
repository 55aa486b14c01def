/*
 * Exposes a string-key lookup as a one-argument function, reading the value from a
 * ProviderHolder2.
 */
package unnamed

import kotlin.jvm.functions.Function1

class MapGetterFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : cY0(arity, receiver, owner, name, signature, flags), Function1<String, Any?> {
    override fun invoke(p0: String): Any? {
        return (b as ProviderHolder2)[p0]
    }
}
