/*
 * Declares ColorInt as an empty interface that carries the StabilityMarker annotation.
 */
package unnamed

@StabilityMarker
interface ColorInt
