/*
 * Function object that passes Of2.BOOLEAN to its receiver's s and returns the JJ2; BOOLEAN_TYPE
 * holds a shared instance.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class BooleanTypeFactory(arity: Int) : Lambda<JJ2>(arity), Function1<jn1, JJ2> {

    override fun invoke(receiver: jn1): JJ2 {
        val booleanType = receiver.s(Of2.BOOLEAN)
        return booleanType
    }
    companion object {
        val BOOLEAN_TYPE = BooleanTypeFactory(1)
    }
}
