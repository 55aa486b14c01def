package unnamed

import java.util.Calendar

class DayOfYearProgress : Condition2(
    "DYR",
    TagRegistry.getRefreshRate("DYR")
) {
    val calendar = Calendar.getInstance()
    /**
     * Maps the day to degrees: day 1 of 365 gives 360 / 365 ≈ 0.99, and the last day gives 360.
     */
    override fun getDayOfYearProgress(): Float {
        calendar.timeInMillis = System.currentTimeMillis()
        return 360f / calendar.getActualMaximum(Calendar.DAY_OF_YEAR) * calendar.get(Calendar.DAY_OF_YEAR)
    }
}
