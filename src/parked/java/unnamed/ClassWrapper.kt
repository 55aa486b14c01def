/*
 * Wraps a one-argument function over a Class, forwarding each call to gN2.b.
 */
package unnamed

class ClassWrapper(arity: Int) : LambdaWithArity(arity), Function1<Class<*>, Any> {
    override operator fun invoke(c: Class<*>): Any {
        return gN2.b(c)
    }

    companion object {
        @JvmField
        val INSTANCE = ClassWrapper(1)
    }
}
