package unnamed

/**
 * Bound function reference that calls [ji2.d] on its receiver.
 */
class PolicyInvokeAction(arity: Int, receiver: Any?,
                         owner: Class<*>, name: String,
                         signature: String, flags: Int
) : cY0(arity, receiver, owner, name, signature, flags),
    () -> Unit {
    /**
     * The bound receiver b must be a ji2, or this cast throws.
     */
    override fun invoke() {
        (b as ji2).d()
    }
}
