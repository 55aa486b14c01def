package unnamed

import kotlin.jvm.functions.Function1

class PackedPointMapper(
    val variant: Int
) : Function1<Any, Any> {

    override fun invoke(
        param: Any
    ): Any {
        return when (variant) {
            // Packs the point's two float coordinates into a single PackedVector.
            0 -> {
                val point = param as FloatPoint
                val x = point.x
                val y = point.y
                // x's raw bits fill the upper 32 bits and y's the lower; the mask stops y's sign
                // extension from overwriting x. For example, x = 1f and y = 0f give
                // 0x3F80000000000000.
                val packedBits =
                    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                val contextValue = PackedVector(packedBits)
                contextValue
            }

            // Returns the negation of the state's validity check.
            else -> {
                val point = param as LocationState
                point.isValid().not()
            }
        }
    }
}
