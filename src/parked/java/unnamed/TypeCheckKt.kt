/*
 * True when the receiver's underlying type is a MarkedType instance.
 */
package unnamed

internal fun AbstractKotlinType.isMarkedType(): Boolean {
    return this.getUnderlyingType() is MarkedType
}
