/*
 * Serialisable period built from two ints: second becomes the year and first the seconds, and
 * every other unit is zero. For example, IntPair2(30, 2) reads as 2 years and 30 seconds. The
 * companion returns the shared PeriodSerializer instance.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PeriodSerializer::class)
class IntPair2(val first: Int, val second: Int) : PeriodBase() {
    override val year: Int
        get() = second
    override val month: Int
        get() = 0
    override val days: Int
        get() = 0
    override val hours: Int
        get() = 0
    override val minutes: Int
        get() = 0
    override val seconds: Int
        get() = first
    override val nanoseconds: Long
        get() = 0L

    companion object {
        fun serializer(): KSerializer<IntPair2> = PeriodSerializer.INSTANCE
    }
}
