/*
 * Text modifier that hands measuring, intrinsic sizing and drawing to a TextModifierDelegate built
 * from its constructor arguments, and answers events by updating the selection controller's state.
 * Because property initializers run in order, the delegate is built and attached before the init
 * block checks selectionController, so that check fails only after that setup has run.
 */
package unnamed

/**
 * Static text modifier that requires a [selectionController] and delegates layout and
 * drawing to [delegate].
 */
class SelectionStaticTextModifier(
    key: KeyHolder,
    spanStyle: SpanStyle,
    fontFamilyResolver: FontFamilies.FontResolver,
    onLayout: (Any?) -> Unit,
    maxLines: Int,
    softWrap: Boolean,
    overflow: Int,
    minLines: Int,
    placeholders: List<*>?,
    onTextLayout: (Any?) -> Unit,
    var selectionController: DeviceConnection?
) : BaseViewModel(), LayoutModifier2, DrawModifier, PlaybackEventListener {

    /**
     * The delegate gets the controller value at construction, while onEvent reads the property
     * each time, so the two can differ if the property is reassigned.
     */
    val delegate = TextModifierDelegate(
        key,
        spanStyle,
        fontFamilyResolver,
        onLayout,
        maxLines,
        softWrap,
        overflow,
        minLines,
        placeholders,
        onTextLayout,
        selectionController,
        null
    ).also { attachDelegate(it) }

    /**
     * Errors.fail runs only when the controller is null; no later code here depends on what it
     * does.
     */
    init {
        if (selectionController == null) {
            Errors.fail("Do not use SelectionCapableStaticTextModifier unless selectionController != null")
        }
    }

    /**
     * Measuring, intrinsic sizing and drawing all pass their arguments through to the delegate
     * unchanged.
     */
    override fun measure(scope: LayoutScope, measurable: Measurable, constraints: Long): MeasureResult {
        return delegate.measure(scope, measurable, constraints)
    }

    override fun minIntrinsicHeight(scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, height: Int): Int {
        return delegate.minIntrinsicHeight(scope, measurable, height)
    }

    override fun minIntrinsicWidth(scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, width: Int): Int {
        return delegate.minIntrinsicWidth(scope, measurable, width)
    }

    override fun maxIntrinsicHeight(scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, height: Int): Int {
        return delegate.maxIntrinsicHeight(scope, measurable, height)
    }

    override fun maxIntrinsicWidth(scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, width: Int): Int {
        return delegate.maxIntrinsicWidth(scope, measurable, width)
    }

    override fun draw(scope: DrawScopeDelegate) {
        delegate.draw(scope)
    }

    override fun isSelectable(): Boolean = false

    /**
     * Replaces the controller's state with a copy that applies the event payload, then notifies
     * the owner; with a null controller nothing happens.
     */
    override fun onEvent(id: EventPayload) {
        selectionController?.let { controller ->
            controller.state = controller.state.copy(id)
            controller.owner.notifyChanged()
        }
    }
}
