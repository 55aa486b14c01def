package unnamed

/**
 * Single-method contract; constraints arrive packed into one Long rather than as an object.
 */
interface MeasurePolicy {
    /**
     * Measures within [scope] for the given packed [constraints].
     */
   fun measure(scope: LayoutScope, constraints: Long): Sizable
}
