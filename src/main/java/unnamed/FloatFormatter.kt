@file:JvmName("FloatFormatter")

package unnamed

import kotlin.math.pow

/**
 * Format a [Float] rounded to a certain number of decimals.
 *
 * @param value The [Float] value.
 */
internal fun formatRounded(value: Float): String {
  val decimals = 0
  if (value.isNaN()) {
    return "NaN"
  }

  if (value.isInfinite()) {
    if (value < 0) {
      return "-Infinity"
    }

    return "Infinity"
  }

  // The exponent is at least 1, so 2.46f scales to 24.6, rounds up to 25 and prints "2.5".
  val decimalsTensExp = Math.max(1, decimals)

  val pow = 10.0.pow(decimalsTensExp.toDouble()).toFloat()
  val multipliedValue = value * pow
  var rounded = multipliedValue.toInt()

  if (multipliedValue - rounded >= 0.5f) {
    rounded++
  } else if (multipliedValue - rounded <= -0.5f) {
    rounded--
  }
  // rounded now holds the value scaled by 10^decimalsTensExp
  var roundedFloat = rounded.toFloat() / pow

  if (decimalsTensExp > 0) return roundedFloat.toString()
  return roundedFloat.toInt().toString()
}
