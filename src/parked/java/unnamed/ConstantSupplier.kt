/*
 * Each invoke call returns the same SuppliedValue given at construction.
 */
package unnamed

class ConstantSupplier(value: SuppliedValue) : Function0<Any> {
    val value = value
    override fun invoke(): Any {
        return value
    }
}
