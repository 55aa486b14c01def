/*
 * Pairs a current value of type aK0<T> with a suspending runAnimation that takes a block over T.
 */
package unnamed

interface AnimatedValueSource<T> {
    val currentValue: aK0<T>

    suspend fun runAnimation(block: suspend (T) -> Unit)
}
