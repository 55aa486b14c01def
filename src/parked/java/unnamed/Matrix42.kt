/*
 * Wraps a 16-float array as a 4x4 matrix compared by content, and offers static helpers that read
 * or change plain FloatArrays in place. The helpers use a row-vector layout: a point (x, y) is
 * multiplied as [x, y, 0, 1] against the matrix, so translation sits at indices 12 and 13 and the
 * perspective weight comes from indices 3, 7 and 15. Each helper taking an array first checks for
 * at least 16 elements and returns without change if fewer (mapPoint hands back its input),
 * reading only the first 16 otherwise.
 */
package unnamed

/**
 * 4x4 matrix backed by a FloatArray of 16 values, with helpers working on such arrays for
 * mapping points and rectangles, multiplication and translation.
 */
class Matrix42(
    val values: FloatArray,
) {

    /**
     * Two instances over different arrays with the same values are equal; the array is held by
     * reference, so changing it through the helpers changes both equality and the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Matrix42) {
            return values.contentEquals(other.values)
        }
        return false
    }

    override fun hashCode(): Int = values.contentHashCode()

    /**
     * Prints four lines of four space-separated values; trimMargin strips only the leading '|', so
     * each line keeps a trailing one. An array with fewer than 16 values throws an index exception
     * here.
     */
    override fun toString(): String = """
            |${values[0]} ${values[1]} ${values[2]} ${values[3]}|
            |${values[4]} ${values[5]} ${values[6]} ${values[7]}|
            |${values[8]} ${values[9]} ${values[10]} ${values[11]}|
            |${values[12]} ${values[13]} ${values[14]} ${values[15]}|
        """.trimMargin()

    companion object {

        /**
         * Returns a new array holding the identity matrix
         */
        @JvmStatic
        fun identityValues(): FloatArray = floatArrayOf(
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f,
        )

        /**
         * Multiplies lhs by rhs and stores the output into lhs if both are 4x4 matrices
         * represented by a FloatArray with 16 elements
         */
        @JvmStatic
        fun multiply(
            lhs: FloatArray,
            rhs: FloatArray,
        ) {
            // Computes lhs = lhs × rhs with output[4r + c] = sum over k of lhs[4r + k] * rhs[4k +
            // c]; for example index 1 (row 0, column 1) is lhs[0]*rhs[1] + lhs[1]*rhs[5] +
            // lhs[2]*rhs[9] + lhs[3]*rhs[13].
            if (lhs.size >= 16 && rhs.size >= 16) {
                // All 32 inputs are read into locals before any write, so passing one array as
                // both lhs and rhs squares it instead of mixing old and half-updated values.
                val lhs00 = lhs[0]
                val lhs01 = lhs[1]
                val lhs02 = lhs[2]
                val lhs03 = lhs[3]
                val lhs10 = lhs[4]
                val lhs11 = lhs[5]
                val lhs12 = lhs[6]
                val lhs13 = lhs[7]
                val lhs20 = lhs[8]
                val lhs21 = lhs[9]
                val lhs22 = lhs[10]
                val lhs23 = lhs[11]
                val lhs30 = lhs[12]
                val lhs31 = lhs[13]
                val lhs32 = lhs[14]
                val lhs33 = lhs[15]

                val rhs00 = rhs[0]
                val rhs01 = rhs[1]
                val rhs02 = rhs[2]
                val rhs03 = rhs[3]
                val rhs10 = rhs[4]
                val rhs11 = rhs[5]
                val rhs12 = rhs[6]
                val rhs13 = rhs[7]
                val rhs20 = rhs[8]
                val rhs21 = rhs[9]
                val rhs22 = rhs[10]
                val rhs23 = rhs[11]
                val rhs30 = rhs[12]
                val rhs31 = rhs[13]
                val rhs32 = rhs[14]
                val rhs33 = rhs[15]

                // With row vectors, the product maps a point by lhs first and then by rhs.
                val output00 = lhs00 * rhs00 +
                    lhs01.times(rhs10) +
                    lhs02.times(rhs20) +
                    lhs03.times(rhs30)
                val output01 = lhs00 * rhs01 +
                    lhs01.times(rhs11) +
                    lhs02.times(rhs21) +
                    lhs03.times(rhs31)
                val output02 = lhs00 * rhs02 +
                    lhs01.times(rhs12) +
                    lhs02.times(rhs22) +
                    lhs03.times(rhs32)
                val output03 = lhs00 * rhs03 +
                    lhs01.times(rhs13) +
                    lhs02.times(rhs23) +
                    lhs03.times(rhs33)

                val output10 = lhs10 * rhs00 +
                    lhs11.times(rhs10) +
                    lhs12.times(rhs20) +
                    lhs13.times(rhs30)
                val output11 = lhs10 * rhs01 +
                    lhs11.times(rhs11) +
                    lhs12.times(rhs21) +
                    lhs13.times(rhs31)
                val output12 = lhs10 * rhs02 +
                    lhs11.times(rhs12) +
                    lhs12.times(rhs22) +
                    lhs13.times(rhs32)
                val output13 = lhs10 * rhs03 +
                    lhs11.times(rhs13) +
                    lhs12.times(rhs23) +
                    lhs13.times(rhs33)

                val output20 = lhs20 * rhs00 +
                    lhs21.times(rhs10) +
                    lhs22.times(rhs20) +
                    lhs23.times(rhs30)
                val output21 = lhs20 * rhs01 +
                    lhs21.times(rhs11) +
                    lhs22.times(rhs21) +
                    lhs23.times(rhs31)
                val output22 = lhs20 * rhs02 +
                    lhs21.times(rhs12) +
                    lhs22.times(rhs22) +
                    lhs23.times(rhs32)
                val output23 = lhs20 * rhs03 +
                    lhs21.times(rhs13) +
                    lhs22.times(rhs23) +
                    lhs23.times(rhs33)

                val output30 = lhs30 * rhs00 +
                    lhs31.times(rhs10) +
                    lhs32.times(rhs20) +
                    lhs33.times(rhs30)
                val output31 = lhs30 * rhs01 +
                    lhs31.times(rhs11) +
                    lhs32.times(rhs21) +
                    lhs33.times(rhs31)
                val output32 = lhs30 * rhs02 +
                    lhs31.times(rhs12) +
                    lhs32.times(rhs22) +
                    lhs33.times(rhs32)
                val output33 = lhs30 * rhs03 +
                    lhs31.times(rhs13) +
                    lhs32.times(rhs23) +
                    lhs33.times(rhs33)

                lhs[0] = output00
                lhs[1] = output01
                lhs[2] = output02
                lhs[3] = output03

                lhs[4] = output10
                lhs[5] = output11
                lhs[6] = output12
                lhs[7] = output13

                lhs[8] = output20
                lhs[9] = output21
                lhs[10] = output22
                lhs[11] = output23

                lhs[12] = output30
                lhs[13] = output31
                lhs[14] = output32
                lhs[15] = output33
            }
        }

        /**
         * Maps a point packed as two float bit patterns (x in the high 32 bits, y in the low 32 bits)
         */
        @JvmStatic
        fun mapPoint(point: Long, matrix: FloatArray): Long {
            // Only indices 0, 1, 3, 4, 5, 7, 12, 13 and 15 are read; z is taken as 0, so indices
            // 2, 6, 8 to 11 and 14 never affect the result.
            if (matrix.size >= 16) {
                val m00 = matrix[0]
                val m01 = matrix[1]
                val m03 = matrix[3]
                val m10 = matrix[4]
                val m11 = matrix[5]
                val m13 = matrix[7]
                val m30 = matrix[12]
                val m31 = matrix[13]
                val m33 = matrix[15]

                val x = Float.fromBits((point shr 32).toInt())
                val y = Float.fromBits((point and 0xffffffffL).toInt())

                // A non-finite perspective weight collapses the point to zero
                var w = 1f / (m03 * x + m13 * y + m33)
                // Clearing the sign bit and comparing with the all-ones exponent pattern catches
                // positive or negative Infinity and NaN, as when the denominator is 0 and 1/0
                // gives Infinity.
                w = if (w.toRawBits() and 0x7fffffff >= 0x7f800000) {
                    0f
                } else {
                    w
                }
                // Example: identity with mat[12]=5 and mat[13]=3 maps (2, 4) with w=1 to newX=7
                // and newY=7.
                val newX = (m00 * x + m10 * y + m30) * w
                val newY = (m01 * x + m11 * y + m31) * w
                // Masking y's bits with 0xffffffffL keeps a negative y from sign-extending over x
                // in the high word.
                return (newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xffffffffL)
            }
            return point
        }

        @JvmStatic
        fun mapRect(matrix: FloatArray, rect: RectBounds) {
            // All four corners are mapped, since under rotation or perspective any corner can end
            // up outermost; rect then becomes their axis-aligned bounds, so a rotated rect grows.
            if (matrix.size >= 16) {
                val m00 = matrix[0]
                val m01 = matrix[1]
                val m03 = matrix[3]
                val m10 = matrix[4]
                val m11 = matrix[5]
                val m13 = matrix[7]
                val m30 = matrix[12]
                val m31 = matrix[13]
                val m33 = matrix[15]

                val l = rect.left
                val t = rect.top
                val r = rect.right
                val b = rect.bottom

                // Each corner gets its own perspective weight, with the same Infinity and NaN rule
                // as mapPoint.
                var w = 1f / (m03 * l + m13 * t + m33)
                w = if (w.toRawBits() and 0x7fffffff >= 0x7f800000) {
                    0f
                } else {
                    w
                }
                val lx0 = (m00 * l + m10 * t + m30) * w
                val ly0 = (m01 * l + m11 * t + m31) * w

                w = 1f / (m03 * l + m13 * b + m33)
                w = if (w.toRawBits() and 0x7fffffff >= 0x7f800000) {
                    0f
                } else {
                    w
                }
                val lx1 = (m00 * l + m10 * b + m30) * w
                val ly1 = (m01 * l + m11 * b + m31) * w

                w = 1f / (m03 * r + m13 * t + m33)
                w = if (w.toRawBits() and 0x7fffffff >= 0x7f800000) {
                    0f
                } else {
                    w
                }
                val tx0 = (m00 * r + m10 * t + m30) * w
                val ty0 = (m01 * r + m11 * t + m31) * w

                w = 1f / (m03 * r + m13 * b + m33)
                w = if (w.toRawBits() and 0x7fffffff >= 0x7f800000) {
                    0f
                } else {
                    w
                }
                val liner = (m00 * r + m10 * b + m30) * w
                val binder = (m01 * r + m11 * b + m31) * w

                // min and max also reorder flipped edges: with mat[0]=-1 and otherwise identity,
                // left 1 and right 3 map to -1 and -3, giving left -3 and right -1.
                rect.left = minOf(lx0, minOf(lx1, minOf(tx0, liner)))
                rect.top = minOf(ly0, minOf(ly1, minOf(ty0, binder)))
                rect.right = maxOf(lx0, maxOf(lx1, maxOf(tx0, liner)))
                rect.bottom = maxOf(ly0, maxOf(ly1, maxOf(ty0, binder)))
            }
        }

        /**
         * Sets the matrix to identity
         */
        @JvmStatic
        fun setIdentity(
            mat: FloatArray,
        ) {
            // Writes the same values identityValues returns, but into an existing array, leaving
            // any elements past index 15 untouched.
            if (mat.size < 16) {
                return
            }

            mat[0] = 1.0f
            mat[1] = 0.0f
            mat[2] = 0.0f
            mat[3] = 0.0f

            mat[4] = 0.0f
            mat[5] = 1.0f
            mat[6] = 0.0f
            mat[7] = 0.0f

            mat[8] = 0.0f
            mat[9] = 0.0f
            mat[10] = 1.0f
            mat[11] = 0.0f

            mat[12] = 0.0f
            mat[13] = 0.0f
            mat[14] = 0.0f
            mat[15] = 1.0f
        }

        /**
         *  Translate the given matrix by the given x and y coefficients
         */
        @JvmStatic
        fun translate(
            mat: FloatArray,
            x: Float,
            y: Float,
        ) {
            // Replaces row 3 with x*row0 + y*row1 + row3, which premultiplies by a translation:
            // the shift is applied before the existing transform and is scaled by it.
            if (mat.size < 16) {
                return
            }
            // Example: a scale-2 matrix (mat[0]=mat[5]=2) translated by (1, 1) gets mat[12]=2,
            // mat[13]=2, mat[14]=0 and mat[15]=1, while rows 0 to 2 stay as they were.
            val newA11 = mat[0] * x + mat[4] * y + mat[8] * 0.0f + mat[12]
            val newA12 = mat[1] * x + mat[5] * y + mat[9] * 0.0f + mat[13]
            val newA13 = mat[2] * x + mat[6] * y + mat[10] * 0.0f + mat[14]
            val newA14 = mat[3] * x + mat[7] * y + mat[11] * 0.0f + mat[15]

            mat[12] = newA11
            mat[13] = newA12
            mat[14] = newA13
            mat[15] = newA14
        }
    }
}
