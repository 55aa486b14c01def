/*
 * Groups every input of a text layout into one value whose equality, hash and text form all cover
 * the same ten fields.
 */
package unnamed

class TextLayoutInput(
    @JvmField val text: gq,
    @JvmField val style: z43,
    @JvmField val placeholders: List<gq.c<Xa2>>,
    @JvmField val maxLines: Int,
    @JvmField val softWrap: Boolean,
    @JvmField val overflow: Int,
    @JvmField val density: Hk0,
    @JvmField val layoutDirection: ro1,
    @JvmField val fontFamilyResolver: yO0.a,
    @JvmField val constraints: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TextLayoutInput) {
            return false
        }
        // Equal only when all ten fields are equal; each field is compared with ==, so nested
        // values use their own equals.
        return text == other.text &&
            style == other.style &&
            placeholders == other.placeholders &&
            maxLines == other.maxLines &&
            softWrap == other.softWrap &&
            overflow == other.overflow &&
            density == other.density &&
            layoutDirection == other.layoutDirection &&
            fontFamilyResolver == other.fontFamilyResolver &&
            constraints == other.constraints
    }

    override fun hashCode(): Int {
        // Each field's hash is added to the running total, which is then multiplied by 31.
        // maxLines adds as its Int value, and constraints is added last with no multiply. For
        // example, a text hash of 1 and a style hash of 2 give (1·31 + 2)·31 = 1023 before the
        // next field.
        var result = text.hashCode() * 31
        result = (style.hashCode() + result) * 31
        result = (placeholders.hashCode() + result) * 31
        result = (maxLines + result) * 31
        result = (softWrap.hashCode() + result) * 31
        result = (overflow.hashCode() + result) * 31
        result = (density.hashCode() + result) * 31
        result = (layoutDirection.hashCode() + result) * 31
        result = (fontFamilyResolver.hashCode() + result) * 31
        return constraints.hashCode() + result
    }

    override fun toString(): String {
        // overflow and constraints are formatted by pH.C and P60.k rather than printed as raw
        // numbers.
        return "TextLayoutInput(text=" + text + ", style=" + style + ", placeholders=" + placeholders +
            ", maxLines=" + maxLines + ", softWrap=" + softWrap + ", overflow=" + pH.C(overflow) +
            ", density=" + density + ", layoutDirection=" + layoutDirection +
            ", fontFamilyResolver=" + fontFamilyResolver + ", constraints=" + P60.k(constraints) + ")"
    }
}
