package unnamed

/**
 * A mapper for [Float] values.
 */
interface FloatMapper : Mappable<Float> {
    /**
     * Each call returns a new interpolator that delegates back to this mapper.
     */
    override fun map(propertyMapping: PropertyMapping): Interpolator2<Float> =
        FloatMapperInterpolator(this)

    /**
     * Evaluates at the time units returned by [toTimeUnits] for the same arguments.
     */
    fun interpolate(start: Float, end: Float, fraction: Float): Float {
        // The result of evaluate always depends on the time units derived from these same three
        // arguments.
        val timeUnits = toTimeUnits(start, end, fraction)
        return evaluate(timeUnits, start, end, fraction)
    }

    fun toTimeUnits(start: Float, end: Float, fraction: Float): Long

    fun evaluate(timeUnits: Long, start: Float, end: Float, fraction: Float): Float

    /**
     * The caller supplies the time units, so they need not come from toTimeUnits.
     */
    fun evaluateFrom(timeUnits: Long, start: Float, end: Float, fraction: Float): Float
}
