/*
 * Resolves a property's JVM member signature from its proto. a does the lookup, and b derives a's
 * flags from a bit mask.
 */
@file:JvmName("S")

package unnamed

fun a(
        proto: WG2,
        nameResolver: Pa2,
        typeTable: VI3,
        isAnnotatedWithAnnotationSerializedPropertyMetadata: Boolean,
        requireHasFieldFlag: Boolean,
        hasJvmFieldAnnotation: Boolean
): k22? {
    val propertySignature: PZ0.f = Lw1.d_3
    val signature = hH2.a(proto, propertySignature) as Lw1.c?
    if (signature != null) {
        // When no branch returns, the result is null, including when Mw1.b yields null or the
        // signature extension is absent.
        if (isAnnotatedWithAnnotationSerializedPropertyMetadata) {
            val fieldSignature = Mw1.b(proto, nameResolver, typeTable, hasJvmFieldAnnotation)
            if (fieldSignature != null) {
                return k22.a.a(fieldSignature)
            }
        } else if (requireHasFieldFlag && (signature.b_4 and 2) == 2) {
            // Bit 2 marks a property that carries a synthetic method signature.
            val syntheticMethod = signature.d
            val name = nameResolver.getString(syntheticMethod.c)
            val desc = nameResolver.getString(syntheticMethod.d)
            return k22(Ap.a(name, desc))
        }
    }

    return null
}

fun b(proto: WG2, nameResolver: Pa2, typeTable: VI3, flags: Int): k22? {
    // Example: flags 0 makes both booleans true. Flags 0x18 makes both false, so a returns null
    // even when a signature is found. hasJvmFieldAnnotation is always true.
    return a(proto, nameResolver, typeTable, (flags and 8) == 0, (flags and 0x10) == 0, true)
}
