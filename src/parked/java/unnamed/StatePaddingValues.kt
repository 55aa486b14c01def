/*
 * Scale provider that passes every query to whatever provider the held state currently contains,
 * starting from all-zero padding values, so replacing the state value changes every answer.
 */
package unnamed

class StatePaddingValues : ScaleProvider {
    val paddingState: ErrorState<ScaleProvider> = ComponentFactory4.createState(
        PaddingValues2(0.0f, 0.0f, 0.0f, 0.0f)
    )

    public override fun getMinScale(): Float {
        return paddingState.value.getMinScale()
    }

    public override fun getScaleFor(direction: Direction): Float {
        return paddingState.value.getScaleFor(direction)
    }

    public override fun getScaleAt(direction: Direction): Float {
        return paddingState.value.getScaleAt(direction)
    }

    public override fun getMaxScale(): Float {
        return paddingState.value.getMaxScale()
    }
}
