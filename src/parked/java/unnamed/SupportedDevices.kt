/*
 * A Header is supported when unsigned and one of four unsigned-integer descriptors.
 */
package unnamed

internal val supportedTypes: Set<Header> = setOf(
    UIntSerializer.descriptor,
    ULongSerializer.descriptor,
    UByteSerializer.descriptor,
    UShortSerializer.descriptor
)

internal val Header.isSupported: Boolean
    get() = unsigned && this in supportedTypes
