/*
 * Holds one Float constant, computed once as ln(0.78) divided by ln(0.9).
 */
package unnamed

import kotlin.math.ln

object FlingConstants {
    @JvmField
    val decayExponent = (ln(0.78) / ln(0.9)).toFloat()
}
