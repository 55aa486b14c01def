package unnamed

class ToggleLambda(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceBase(arity, receiver, owner, name, signature, flags), Function1<Boolean, Boolean> {
    /**
     * Returns its Boolean argument unchanged.
     */
    override fun invoke(p1: Boolean): Boolean = p1
}
