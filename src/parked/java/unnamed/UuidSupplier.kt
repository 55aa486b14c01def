/*
 * Function with no arguments returning a new random UUID on each call; instance is the shared
 * zero-arity object.
 */
package unnamed

import java.util.UUID

class UuidSupplier(arity: Int) : rD1<Any>(arity), Function0<Any> {

    override fun invoke(): Any = UUID.randomUUID()

    companion object {
        @JvmField
        val instance = UuidSupplier(0)
    }
}
