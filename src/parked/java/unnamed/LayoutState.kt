/*
 * Groups theme and color holders with a spacing that starts at 0f and an initial elevation.
 */
package unnamed

class LayoutState(
    val theme: ObservedStateHolder,
    val colors: SourceHolder,
) {
    val spacing: FloatHolder = FloatHolder(0f)
    val elevation: ElevationState = ElevationState(ElevationDefaults.initial)
}
