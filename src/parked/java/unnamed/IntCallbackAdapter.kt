/*
 * Bound function reference that takes an Int and passes it to update on its receiver, cast to
 * SettingsBuilder.IntValue.
 */
package unnamed

class IntCallbackAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : BoundFunctionReference(arity, receiver, owner, name, signature, flags), Function1<Int, Unit> {
    override fun invoke(value: Int) {
        (receiver as SettingsBuilder.IntValue).update(value)
    }
}
