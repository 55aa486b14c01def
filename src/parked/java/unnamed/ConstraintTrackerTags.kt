/*
 * Exposes a default value and passes a fixed tag string to tagWithPrefix when the object first
 * initializes.
 */
package unnamed

public object ConstraintTrackerTags {
    @JvmField
    public val DEFAULT_VALUE: Int = 0
    init {
        tagWithPrefix("BrdcstRcvrCnstrntTrckr")
    }
}
