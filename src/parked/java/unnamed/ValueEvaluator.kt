/*
 * A single-method interface that maps a Long value and a density to a Float.
 */
package unnamed

import org.jetbrains.annotations.NotNull

public fun interface ValueEvaluator {

    public fun evaluate(value: Long, @NotNull density: Density): Float

}
