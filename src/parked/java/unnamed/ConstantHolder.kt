/*
 * Exposes, as a static field, a value key created from a null-returning lambda.
 */
package unnamed

object ConstantHolder {
    @JvmField
    val nullValue = ValueKeys.create { null }
}
