/*
 * Function object on z4 whose invoke adds each BoundsHolder to field a, cast to NodeMap; that cast
 * throws if a holds another type.
 */
package unnamed

class ForwardingFunction(
    arity: Int,
    receiver: Any?,
    ownerType: Class<*>?,
    functionName: String?,
    signature: String?,
    flags: Int
) : z4(arity, receiver, ownerType, functionName, signature, flags),
    Function1<BoundsHolder, Unit> {
    override fun invoke(p1: BoundsHolder) {
        (a as NodeMap).add(p1)
    }
}
