/*
 * An eI3 that also exposes an owner, which may be null.
 */
package unnamed

interface NullableSupertypeHolder : eI3 {

    fun getOwner(): xI3?

}
