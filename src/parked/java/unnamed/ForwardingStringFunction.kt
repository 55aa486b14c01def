/*
 * Function1 bound to a StringValue receiver: each call casts its argument to String, passes it to
 * update and returns Unit.
 */
package unnamed

class ForwardingStringFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : BoundMethodReference(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        val text = value as String
        (receiver as ValueHolders.StringValue).update(text)
        return Unit
    }
}
