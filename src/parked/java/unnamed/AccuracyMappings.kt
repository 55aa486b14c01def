/*
 * Maps each Kb0.a ordinal to a switch case number 1 to 3; any constant not listed maps to 0.
 */
package unnamed

// Switch table for the accuracy cases
object AccuracyMappings {

    @JvmField
    val `$EnumSwitchMapping$0`: IntArray

    init {
        val mapping = IntArray(Kb0.a.values().size)
        mapping[Kb0.a.HR_ACCURACY.ordinal] = 1
        mapping[Kb0.a.LOCATION_ACCURACY.ordinal] = 2
        mapping[Kb0.a.ACCURACY_NOT_SET.ordinal] = 3
        `$EnumSwitchMapping$0` = mapping
    }
}
