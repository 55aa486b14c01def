/*
 * Declares suspend delay hooks and count or value lookups whose defaults return a zero Velocity or
 * zero.
 */
package unnamed

interface SampleSource {
    suspend fun delay(time: Long): Velocity = Velocity(0L)

    suspend fun delayFor(start: Long, end: Long): Velocity = Velocity(0L)

    fun getCountBetween(start: Int, min: Long, max: Long): Long = 0L

    fun getIndexedValue(index: Int, start: Long): Long = 0L
}
