/*
 * Keeps a running float total of the values returned by a suspending source function.
 */
package unnamed

class FloatAccumulator(val id: Int, val source: suspend (Float) -> Float) {
    var total = 0f

    suspend fun accumulate(deltaX: Float) {
        val delta = source(deltaX)
        total += delta
    }
}
