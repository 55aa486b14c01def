/*
 * An inline value class around one packed Long, which toString prints as the raw number.
 */
package unnamed

@JvmInline
value class GridItemSpan(val packedValue: Long) {
  override fun toString(): String {
    return "GridItemSpan(packedValue=$packedValue)"
  }
}
