/*
 * Adapts two different receiver calls to one single-argument function; each branch casts both the
 * argument and the receiver, so a mismatched type throws ClassCastException.
 */
package unnamed

import kotlinx.coroutines.launch

// type selects which bound function this reference invokes
class DispatchingFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val type: Int
) : FunctionReferenceBase(arity, flags, owner, receiver, name, signature), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val nextShape = p1 as Storefront
                val receiver = receiver as AiCreationViewModel2
                receiver.viewModelScope.launch {
                    receiver.selectStorefront(nextShape)
                }
                // Returns without waiting for the launched selectStorefront coroutine to finish.
                return kotlin.Unit
            }
            else -> {
                // Any type other than 0 takes this branch.
                val faceId = p1 as String
                val receiver = receiver as Attributes
                return receiver.lookup(faceId)
            }
        }
    }
}
