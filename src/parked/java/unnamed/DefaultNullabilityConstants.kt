package unnamed

/**
 * Class object used to store default constants.
 */
object DefaultNullabilityConstants {

    @JvmField
    val DEFAULT_VALUE = 0

    init {
        // Reading this enum constant initialises StrictnessLevel before this object.
        StrictnessLevel.STRICT
    }
}
