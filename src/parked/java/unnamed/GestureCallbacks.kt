/*
 * Callback set for gesture and layout changes such as scale, drag, rotate, fling, size and
 * selection. Implementers must override the abstract callbacks, while onReset, onStop and the
 * position, offset, selection and step callbacks default to doing nothing.
 */
package unnamed

interface GestureCallbacks : BaseScope {
    // 0x7FC000007FC00000: two packed NaN floats
    val default: Long
        get() = 9205357640488583168L

    fun onEvent(value: ContentShape)

    fun onScaleStart(value: Float)

    fun onEnd()

    fun onCancel()

    fun onScaleChanged(value: Float)

    fun onToggle(value: Boolean)

    fun onReset() {}

    fun onDrag(value: Float)

    fun onRotate(value: Float)

    fun onFling(value: Float)

    fun onPositionChanged(value: Long) {}

    fun onWidthChanged(value: Float)

    fun onHeightChanged(value: Float)

    fun onSelectionChanged(value: Int) {}

    fun onStep(value: Int) {}

    fun onOffsetChanged(value: Long) {}

    fun onStart()

    fun onSettled(value: Long)

    fun onStop() {}
}
