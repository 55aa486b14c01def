/*
 * Builds the string keys that name widget fields: fixed keys for window, zone, swim, orientation
 * and frame-rate values, letter-based keys for seven slots, and index-based keys for numbered
 * entries. Letter keys are "WF", the slot's letter and a suffix, so hKey(2) gives "WFCH". Index
 * keys are "C", the number and a suffix, so valueKey(3) gives "C3VAL". The slot fields from hKey0
 * to cjKey6 are computed once, when the object is first used.
 */
package unnamed

public object WidgetKeys {

    /**
     * Maps slot indexes 0 to 6 to letters, so any other index makes the letter-based builders
     * throw IndexOutOfBoundsException. It must stay declared above the slot fields, because they
     * read it while the object initializes.
     */
    private val LETTERS = listOf("A", "B", "C", "D", "E", "F", "G")

    private const val hSuffix = "H"

    private const val lSuffix = "L"

    public const val ctSuffix: String = "CT"

    public const val ciSuffix: String = "CI"

    public const val cjSuffix: String = "CJ"

    /**
     * Slot 0 keys are "WFAH", "WFAL", "WFACT", "WFACI" and "WFACJ".
     */
    public val hKey0: String = hKey(0)

    public val lKey0: String = lKey(0)

    public val ctKey0: String = ctKey(0)

    public val ciKey0: String = ciKey(0)

    public val cjKey0: String = cjKey(0)

    public val hKey1: String = hKey(1)

    public val lKey1: String = lKey(1)

    public val ctKey1: String = ctKey(1)

    public val ciKey1: String = ciKey(1)

    public val cjKey1: String = cjKey(1)

    public val hKey2: String = hKey(2)

    public val lKey2: String = lKey(2)

    public val ctKey2: String = ctKey(2)

    public val ciKey2: String = ciKey(2)

    public val cjKey2: String = cjKey(2)

    public val hKey3: String = hKey(3)

    public val lKey3: String = lKey(3)

    public val ctKey3: String = ctKey(3)

    public val ciKey3: String = ciKey(3)

    public val cjKey3: String = cjKey(3)

    public val hKey4: String = hKey(4)

    public val lKey4: String = lKey(4)

    public val ctKey4: String = ctKey(4)

    public val ciKey4: String = ciKey(4)

    public val cjKey4: String = cjKey(4)

    public val hKey5: String = hKey(5)

    public val lKey5: String = lKey(5)

    public val ctKey5: String = ctKey(5)

    public val ciKey5: String = ciKey(5)

    public val cjKey5: String = cjKey(5)

    public val hKey6: String = hKey(6)

    public val lKey6: String = lKey(6)

    public val ctKey6: String = ctKey(6)

    public val ciKey6: String = ciKey(6)

    public val cjKey6: String = cjKey(6)

    /**
     * Each window key extends the one before it, so a prefix lookup on "WND" also matches the
     * other three.
     */
    public val windowKey: String = "WND"

    public val windowDoubleKey: String = "WNDD"

    public val windowTripleKey: String = "WNDDS"

    public val windowQuadKey: String = "WNDDSS"

    public val zoneSecondsKey: String = "ZSC"

    public val zoneHourKey: String = "ZHR"

    public val swimRunningKey: String = "SWISRUNNING"

    public val swimEmsKey: String = "SWEMS"

    public val swimEsKey: String = "SWES"

    /**
     * This key is a prefix of swimEmsKey.
     */
    public val swimEmKey: String = "SWEM"

    public val swimEhKey: String = "SWEH"

    public val orientationRollKey: String = "ORIENTATION_ROLL"

    public val orientationPitchKey: String = "ORIENTATION_PITCH"

    public val orientationYawKey: String = "ORIENTATION_YAW"

    public val fpsKey: String = "FPS"

    /**
     * Leads every index-based key, with the number following it directly.
     */
    public const val colorPrefix: String = "C"

    public const val valueSuffix: String = "VAL"

    internal const val typeSuffix = "TYPE"

    private const val valueSetSuffix = "VALISSET"

    private const val valueMinSuffix = "VALMIN"

    private const val valueMaxSuffix = "VALMAX"

    private const val titleSuffix = "TITLE"

    private const val titleSetSuffix = "TITLEISSET"

    private const val imageSetSuffix = "IMAGEISSET"

    private const val imageStyleSuffix = "IMAGESTYLE"

    private const val textSuffix = "TEXT"

    private const val textSetSuffix = "TEXTISSET"

    private const val varPrefix = "VAR_"

    public const val varTextSuffix: String = "_T"

    /**
     * Begins with varTextSuffix.
     */
    public const val textEndKey: String = "_TE"

    /**
     * imageSetKey(0) gives "C0IMAGEISSET".
     */
    public fun imageSetKey(index: Int): String {
        return colorPrefix + index + imageSetSuffix
    }

    public fun imageStyleKey(index: Int): String {
        return colorPrefix + index + imageStyleSuffix
    }

    public fun textSetKey(index: Int): String {
        return colorPrefix + index + textSetSuffix
    }

    public fun textKey(index: Int): String {
        return colorPrefix + index + textSuffix
    }

    public fun titleSetKey(index: Int): String {
        return colorPrefix + index + titleSetSuffix
    }

    public fun titleKey(index: Int): String {
        return colorPrefix + index + titleSuffix
    }

    public fun typeKey(index: Int): String {
        return colorPrefix + index + typeSuffix
    }

    public fun valueSetKey(index: Int): String {
        return colorPrefix + index + valueSetSuffix
    }

    public fun valueMaxKey(index: Int): String {
        return colorPrefix + index + valueMaxSuffix
    }

    public fun valueMinKey(index: Int): String {
        return colorPrefix + index + valueMinSuffix
    }

    /**
     * valueKey(3) gives "C3VAL", which is also how valueSetKey, valueMinKey and valueMaxKey begin
     * for the same index. The number is not padded, so index 12 gives "C12VAL".
     */
    public fun valueKey(index: Int): String {
        return colorPrefix + index + valueSuffix
    }

    internal fun cjKey(index: Int): String {
        return "WF" + LETTERS[index] + cjSuffix
    }

    internal fun ciKey(index: Int): String {
        return "WF" + LETTERS[index] + ciSuffix
    }

    private fun ctKey(index: Int): String {
        return "WF" + LETTERS[index] + ctSuffix
    }

    /**
     * hKey(6) gives "WFGH", the last valid slot.
     */
    public fun hKey(index: Int): String {
        return "WF" + LETTERS[index] + hSuffix
    }

    public fun lKey(index: Int): String {
        return "WF" + LETTERS[index] + lSuffix
    }

    /**
     * varKey(4) gives "VAR_4_T", which is varPrefixKey(4) followed by varTextSuffix.
     */
    public fun varKey(index: Int): String {
        return varPrefix + index + varTextSuffix
    }

    internal fun varPrefixKey(index: Int): String {
        return varPrefix + index
    }
}
