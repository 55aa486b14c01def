/*
 * Tells whether a descriptor returns true from m() and is one of four fixed entries.
 */
package unnamed

internal object DescriptorRegistry {
    private val nullableDescriptors = setOf(
        Le3.b,
        Re3.b,
        Fe3.b,
        ef3.b,
    )

    fun isNullableDescriptor(ad: AD2): Boolean =
        ad.m() && ad in nullableDescriptors
}
