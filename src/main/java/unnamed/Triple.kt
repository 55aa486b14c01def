/*
 * Immutable, serializable holder of three values that prints as "(first, second, third)".
 */
package unnamed

import java.io.Serializable

data class Triple<out A, out B, out C>(
      @JvmField val first: A,
      @JvmField val second: B,
      @JvmField val third: C
) : Serializable {

    override fun toString(): String {
        return "($first, $second, $third)"
    }
}
