/*
 * Supplies a WU pair of arrangement and alignment during composition. The default pair is returned
 * as one shared instance, and any other pair is remembered in the composer's slot and rebuilt only
 * when an input changes.
 */
package unnamed

object ComposeTypeHelper {
    @JvmField
    val DEFAULT_PAIR = WU(aj.c, h6.a.m)

    @JvmStatic
    fun rememberPair(arrangement: aj.m, alignment: Jv.a, composer: uZ?, changed: Int): WU {
        // The default pair skips the slot entirely, so every caller with these arguments gets the
        // same DEFAULT_PAIR object.
        if (arrangement == aj.c && alignment == h6.a.m) {
            composer!!.M(-1446604504)
            composer.G()
            return DEFAULT_PAIR
        }
        composer!!.M(-1446550657)
        // Arrangement is tracked in bits 0x6 of changed and alignment in bits 0x30. A value of 4
        // or 32 there marks that argument changed outright; otherwise composer.L is asked only
        // when the masked-and-xored bits exceed 4 or 32.
        val invalid = ((changed and 0xe xor 6) > 4 && composer.L(arrangement) || changed and 6 == 4) or
                ((changed and 0x70 xor 0x30) > 32 && composer.L(alignment) || changed and 0x30 == 32)
        var rememberedValue = composer.x()
        // A new WU is built and stored when either input changed, or when the slot still holds the
        // uZ.a.a empty marker.
        if (invalid || rememberedValue === uZ.a.a) {
            rememberedValue = WU(arrangement, alignment)
            composer.q(rememberedValue)
        }
        val policy = rememberedValue as WU
        composer.G()
        return policy
    }
}
