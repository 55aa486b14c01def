/*
 * Casts its single argument to AbstractKotlinType and returns owner.handle's result.
 */
package unnamed

internal class InvokeForwarder(val owner: FlowHandler): LambdaWithArity(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val ic = value as AbstractKotlinType
        return owner.handle(ic)
    }
}
