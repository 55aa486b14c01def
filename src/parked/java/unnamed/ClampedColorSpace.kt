/*
 * Restricts each component to MIN_VALUE..MAX_VALUE, whatever its index; the vector clamps change
 * the passed array in place and return it.
 */
package unnamed

/** Clamping color space with range -2f, 2f */
class ClampedColorSpace(
	name: String,
	id: Long,
	index: Int
) : ColorSpace(name, id, index) {
	override fun getMinValue(component: Int) = MIN_VALUE
	override fun getMaxValue(component: Int) = MAX_VALUE

	/**
	 * Only z is clamped and returned; x and y are ignored.
	 */
	override fun clamp(x: Float, y: Float, z: Float) = z.coerceIn(MIN_VALUE, MAX_VALUE)
	override fun clampVector(v: FloatArray): FloatArray {
		v[0] = v[0].coerceIn(MIN_VALUE, MAX_VALUE)
		v[1] = v[1].coerceIn(MIN_VALUE, MAX_VALUE)
		v[2] = v[2].coerceIn(MIN_VALUE, MAX_VALUE)
		return v
	}

	override fun clampFromVector(v: FloatArray): FloatArray {
		v[0] = v[0].coerceIn(MIN_VALUE, MAX_VALUE)
		v[1] = v[1].coerceIn(MIN_VALUE, MAX_VALUE)
		v[2] = v[2].coerceIn(MIN_VALUE, MAX_VALUE)
		return v
	}

	override fun pack(x: Float, y: Float, z: Float): Long {
		val _x = x.coerceIn(MIN_VALUE, MAX_VALUE)
		val _y = y.coerceIn(MIN_VALUE, MAX_VALUE)
		// x fills the high 32 bits and y the low; the mask stops a negative y bit pattern from
		// sign-extending over x. For x = 3f, x is stored as 2f and z is dropped.
		return (_x.toRawBits().toLong() shl 32) or (_y.toRawBits().toLong() and 0xffff_ffffL)
	}

	override fun pack(x: Float, y: Float, z: Float, alpha: Float, colorSpace: ColorSpace): Long {
		val _x = x.coerceIn(MIN_VALUE, MAX_VALUE)
		val _y = y.coerceIn(MIN_VALUE, MAX_VALUE)
		val _z = z.coerceIn(MIN_VALUE, MAX_VALUE)
		// Alpha is passed on unclamped.
		return Ids.fromXyza(_x, _y, _z, alpha, colorSpace)
	}

	companion object {
		const val MIN_VALUE = -2f
		const val MAX_VALUE = 2f
	}
}
