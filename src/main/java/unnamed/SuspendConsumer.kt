/*
 * Declares a consumer whose accept call may suspend for each value it receives.
 */
package unnamed

interface SuspendConsumer<T> {
    suspend fun accept(t: T)
}
