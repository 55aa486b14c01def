/*
 * Returns its first argument unless it is null, else the second; INSTANCE has arity 2.
 */
package unnamed

class FirstNonNullFunction(arity: Int) : rD1<Any?>(arity), Function2<Any?, Any?, Any?> {
    override fun invoke(a: Any?, b: Any?): Any? = a ?: b

    companion object {
        @JvmField
        val INSTANCE = FirstNonNullFunction(2)
    }
}
