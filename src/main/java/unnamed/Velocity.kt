/*
 * Packs x into the high 32 bits and y into the low 32 bits of a Long as raw float bits. Each
 * operator unpacks, computes in Float and repacks.
 */
package unnamed

/**
 * ## 技术说明
 *
 * 使用inline value class将两个`Float`塞入`Long`中.
 */
@JvmInline
value class Velocity(val packed: Long) {

    /**
     * X轴方向的速度, 单位为px / sec.
     */
    val x: Float get() = Float.fromBits((packed shr 32).toInt())

    /**
     * Y轴方向的速度, 单位为px / sec.
     */
    val y: Float get() = Float.fromBits((packed and 0xFFFFFFFFL).toInt())

    override fun toString(): String = "($x, $y) px/sec"

    /**
     * 根据[x]和[y]的值生成一个新的Velocity实例.
     */
    fun copy(
        x: Float = this.x,
        y: Float = this.y,
    ): Velocity {
        val xShift = x.toRawBits().toLong() shl 32
        val yLong = y.toRawBits().toLong()
        // Masking y is needed because toLong sign-extends. For example, -1f widens to
        // 0xFFFFFFFFBF800000, which would overwrite x's bits.
        return Velocity(xShift or (yLong and 0xFFFFFFFFL))
    }

    /**
     * 将两个`Velocity`相减.
     */
    operator fun minus(other: Velocity): Velocity {
        val floatX = x - other.x
        val floatY = y - other.y
        return Velocity(floatX.toRawBits().toLong() shl 32 or (floatY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    /**
     * 将两个`Velocity`相加.
     */
    operator fun plus(other: Velocity): Velocity {
        val floatX = x + other.x
        val floatY = y + other.y
        return Velocity(floatX.toRawBits().toLong() shl 32 or (floatY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    operator fun times(
        scalar: Float
    ): Velocity {
        // Both components scale alike: (2, 3) times 0.5 gives (1, 1.5).
        val floatX = x * scalar
        val floatY = y * scalar
        return Velocity(floatX.toRawBits().toLong() shl 32 or (floatY.toRawBits().toLong() and 0xFFFFFFFFL))
    }
}
