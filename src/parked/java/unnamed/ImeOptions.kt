package unnamed

/**
 * IME-related text input options.
 *
 * @param singleLine Whether the field should be configured as a single line field.
 * @param capitalization How the editor should capitalize characters.
 * @param autoCorrect Whether the IME should initially enable auto correct.
 * @param keyboardType Which keyboard should show up for the text field.
 * @param imeAction Which IME action should be displayed as ENTER key.
 * @param hintLocales Hints to the IME about the desired languages of the input.
 */
class ImeOptions(
    @JvmField val singleLine: Boolean,
    @JvmField val capitalization: Int,
    @JvmField val autoCorrect: Boolean,
    @JvmField val keyboardType: Int,
    @JvmField val imeAction: Int,
    @JvmField val hintLocales: HintLocaleList
) {

    /**
     * All six fields take part. Any change to the field list must update equals, hashCode and
     * toString together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImeOptions) {
            return false
        }
        return singleLine == other.singleLine && capitalization == other.capitalization &&
            autoCorrect == other.autoCorrect && keyboardType == other.keyboardType &&
            imeAction == other.imeAction && hintLocales == other.hintLocales
    }

    override fun hashCode(): Int {
        var result = singleLine.hashCode()
        // The multiplier is applied after each addition, so the order of these steps changes the
        // hash.
        result = (result + capitalization) * 31
        result = (result + autoCorrect.hashCode()) * 31
        result = (result + keyboardType) * 31
        // The platform options are always null and add nothing but their multiplier.
        result = (result + imeAction) * 961
        return hintLocales.locales.hashCode() + result
    }

    /**
     * The integer options are printed through their formatters, and platformImeOptions is always
     * printed as null.
     */
    override fun toString(): String =
        "ImeOptions(singleLine=$singleLine, capitalization=${em1.a(capitalization)}, autoCorrect=$autoCorrect, " +
            "keyboardType=${gm1.a(keyboardType)}, imeAction=${G81.a(imeAction)}, platformImeOptions=null, " +
            "hintLocales=$hintLocales)"

    /**
     * The default value of ImeOptions.
     */
    companion object {
        /**
         * Multi-line, no capitalization flag, auto correct on, keyboard type 1, IME action 1 and
         * the default locale list.
         */
        @JvmField
        val Default = ImeOptions(false, 0, true, 1, 1, HintLocaleList.DEFAULT)
    }
}
