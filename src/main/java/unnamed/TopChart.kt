/*
 * Pairs a free and a premium list of chart entries.
 */
package unnamed

data class TopChart(
    val freeChart: ArrayList<ChartInfo>,
    val premiumChart: ArrayList<ChartInfo>
) {
    /**
     * Equality compares both lists element by element, with a same-instance shortcut first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is TopChart && freeChart == other.freeChart && premiumChart == other.premiumChart
    }
    override fun hashCode(): Int = 31 * freeChart.hashCode() + premiumChart.hashCode()
    override fun toString(): String = "TopChart(freeChart=$freeChart, premiumChart=$premiumChart)"
}
