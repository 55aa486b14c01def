/*
 * Wraps a type bound and reports it as definitely not-null, and replacing the delegate keeps that
 * wrapping.
 */
package unnamed

class DefinitelyNotNullType2(
    original: TypeBound
) : DelegatingTypeWrapper(original) {

    override val isDefinitelyNotNull: Boolean
        get() = true

    override fun replaceDelegate(delegate: TypeBound): TypeWrapper {
        return DefinitelyNotNullType2(delegate)
    }
}
