/*
 * Models a font weight as an integer that is compared, ordered and hashed by value, with shared
 * instances for common weights and a list of the hundreds from 100 to 900.
 */
package unnamed

import kotlin.collections.listOf

class FontWeight(val weight: Int) : Comparable<FontWeight> {

  companion object {
    val c = FontWeight(400)

    val d = FontWeight(500)

    val b = FontWeight(600)

    // the same instance as b
    val e = b

    val f = FontWeight(700)

    /**
     * Ascending order; the c, d, e and f entries are the companion instances themselves.
     */
    val g = listOf(
      FontWeight(100),
      FontWeight(200),
      FontWeight(300),
      c,
      d,
      e,
      f,
      FontWeight(800),
      FontWeight(900)
    )
  }

  override fun compareTo(other: FontWeight): Int {
    return weight.compareTo(other.weight)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FontWeight) return false

    if (weight != other.weight) return false

    return true
  }

  /**
   * Consistent with equals, which compares only weight.
   */
  override fun hashCode(): Int {
    return weight
  }

  override fun toString(): String {
    return "FontWeight(weight=$weight)"
  }

  /**
   * Runs once weight is set; a value such as 0 or 1001 sends a message to Gk1.a.
   */
  init {
    if (weight !in 1..1000) {
      Gk1.a("Font weight can be in range [1, 1000]. Current value: $weight")
    }
  }
}
