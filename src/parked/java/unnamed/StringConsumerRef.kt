package unnamed

/**
 * Function reference that passes a string to the bound [SettingsBuilder.ElementScope].
 */
class StringConsumerRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionRefBase(arity, receiver, owner, name, signature, flags), Function1<String, Unit> {
    /**
     * Fails with a cast exception unless the receiver is a non-null ElementScope.
     */
    override fun invoke(value: String) {
        (receiver as SettingsBuilder.ElementScope).accept(value)
    }
}
