/*
 * A callback contract for a selection session. onStart, onUpdate and onEvent default to doing
 * nothing, so an implementer must supply onStop, onSelected, onCancel, onResult and onDismiss.
 */
package unnamed

@LifecycleMarker
interface SessionListener {
    fun onStart() {}

    fun onStop()

    /**
     * The new selection may be null, but the previous selection is always non-null.
     */
    fun onSelected(selection: SelectionEvent?, previous: SelectionEvent)

    fun onCancel()

    fun onUpdate(rect: FloatRect) {}

    fun onResult(
        selection: SelectionEvent,
        options: ImeOptions,
        callback: CallbackFunction2,
        action: ResultAction
    )

    fun onDismiss()

    fun onEvent(
        selection: SelectionEvent,
        offsets: OffsetMapper,
        spec: TextLayoutSpec,
        matrix: MatrixUpdateAction,
        firstBounds: FloatRect,
        secondBounds: FloatRect
    ) {
    }

}
