package unnamed

/**
 * Each getter returns the matching constructor value, which is stored as a public field.
 */
class ValueTriple(
    @JvmField val firstValue: Int,
    @JvmField val timestamp: Long,
    @JvmField val secondValue: Int
) : DatePeriodBase() {
    override fun getSecondValue(): Int {
        return secondValue
    }

    override fun getFirstValue(): Int {
        return firstValue
    }

    override fun getTimestamp(): Long {
        return timestamp
    }
}
