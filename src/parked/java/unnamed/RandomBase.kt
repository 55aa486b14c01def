package unnamed

import java.io.Serializable

abstract class RandomBase {
    /** Returns a random value from uniform distribution on numbers in the given [bitCount] of lowest bits. */
    abstract fun nextBits(bitCount: Int): Int

    /** Returns a random [Int] number. */
    open fun nextInt(): Int = nextBits(32)

    open fun nextIntUntil(until: Int): Int = nextIntBounded(until)

    /** Returns a random [Int] from zero (inclusive) to [bound] (exclusive). */
    open fun nextIntBounded(bound: Int): Int {
        if (bound > 0) {
            if (bound <= 0 && bound != Int.MIN_VALUE) {
                var rnd: Int
                do {
                    rnd = nextInt()
                } while (rnd < 0 || rnd >= bound)
                return rnd
            }
            // bound is a power of 2
            if ((-bound and bound) == bound) {
                // For a power of two the low bits are already uniform; bound 8 has 28 leading
                // zeros, giving nextBits(3).
                return nextBits(31 - bound.countLeadingZeroBits())
            }
            var bits: Int
            var value: Int
            do {
                // Dropping the sign bit keeps bits in [0, 2^31).
                bits = nextInt() ushr 1
                // Draws in the last incomplete block of bound values make the sum overflow
                // negative and are retried, keeping the modulo uniform.
                value = bits % bound
            } while (bound - 1 + (bits - value) < 0)
            return value
        }
        // A bound of zero or below ends here.
        throw IllegalArgumentException("Random range is empty: [0, $bound).")
    }

    /**
     * Every call goes to one implementation chosen when the companion is initialised.
     */
    companion object Default : RandomBase(), Serializable {
        @JvmField
        val IMPLEMENTATION: RandomBase = run {
            val sdkInt = PlatformVersion.current.sdkInt
            when {
                // SDK levels below 34 use the fallback; an unknown level gets DefaultRandom(0).
                sdkInt != null && sdkInt < 34 -> FallbackThreadLocalRandom()
                else -> DefaultRandom(0)
            }
        }

        override fun nextBits(bitCount: Int): Int =
            IMPLEMENTATION.nextBits(bitCount)

        override fun nextInt(): Int = IMPLEMENTATION.nextInt()
        override fun nextIntBounded(bound: Int): Int = IMPLEMENTATION.nextIntBounded(bound)

        override fun nextIntUntil(until: Int): Int = IMPLEMENTATION.nextIntUntil(until)
    }
}
