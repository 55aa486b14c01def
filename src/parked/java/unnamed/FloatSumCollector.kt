/*
 * Adds step(element), converted to Float, to a running total on each accumulate call.
 */
package unnamed

class FloatSumCollector(
    val index: Int,
        val step: FloatStep
) {
    var total: Float = 0.0f
        get() = field
        set(value) {
            field = value
        }

    suspend fun accumulate(element: Float) {
        val stepValue = (this.step.invoke(element) as Number).toFloat()
        this.total += stepValue
    }
}
