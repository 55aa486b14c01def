/*
 * Holds two untyped values; the no-argument constructor fills both with Utils.placeholder.
 */
package unnamed

class StatePair(
        val first: Any?,
        val second: Any?,
) {
    constructor() : this(Utils.placeholder, Utils.placeholder)
}
