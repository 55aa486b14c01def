/*
 * Every measure, intrinsic-size and draw call is forwarded unchanged to one inner static text
 * node, which also receives the same selection controller. The only work done here is on
 * placement: the received coordinates are copied into the controller's parameters, and its
 * registrar is then notified. A controller must be given at construction, because init rejects
 * null.
 */
package unnamed

/**
 * Static text node with selection support. Layout and drawing are delegated to [StaticTextNode];
 * the node's position is passed on to the [TextSelectionController].
 */
internal class SelectionCapableStaticTextNode(
    text: StyledText,
    fontFamilyHolder: FontFamilyHolder,
    resolver: FontSource.Resolver,
    onTextLayout: ((Any?) -> Unit)?,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int,
    placeholders: List<Any?>?,
    onPlaceholderLayout: ((Any?) -> Unit)?,
    private var selectionController: TextSelectionController?,
    colorProducer: ColorSupplier?,
) :
    ModifierNodeBase(), MeasuringNode, DrawingNode, PositionAwareNode {
    /**
     * Property initializers run before the init block, so the delegate already exists when it is
     * attached below.
     */
    private val delegate = StaticTextNode(text, fontFamilyHolder, resolver, onTextLayout, overflow, softWrap, maxLines, minLines, placeholders, onPlaceholderLayout, selectionController, colorProducer, null)

    init {
        // The delegate is attached before the null check, so a null controller fails construction
        // only after attachment.
        attachDelegate(delegate)
        if (this.selectionController == null) {
            throwPreconditionFailure("Do not use SelectionCapableStaticTextModifier unless selectionController != null")
        }
    }

    /**
     * Returning false opts this node out of automatic invalidation.
     */
    override fun shouldAutoInvalidate(): Boolean = false
    override fun maxIntrinsicHeight(measureScope: IntrinsicsScope, intrinsicMeasurable: IntrinsicsMeasurable, height: Int) = delegate.maxIntrinsicHeight(measureScope, intrinsicMeasurable, height)
    override fun measure(measureScope: LayoutMeasureScope, measurable: MeasurableChild, constraints: Long) = delegate.measure(measureScope, measurable, constraints)
    override fun maxIntrinsicWidth(measureScope: IntrinsicsScope, intrinsicMeasurable: IntrinsicsMeasurable, height: Int) = delegate.maxIntrinsicWidth(measureScope, intrinsicMeasurable, height)
    override fun minIntrinsicHeight(measureScope: IntrinsicsScope, intrinsicMeasurable: IntrinsicsMeasurable, height: Int) = delegate.minIntrinsicHeight(measureScope, intrinsicMeasurable, height)
    override fun minIntrinsicWidth(measureScope: IntrinsicsScope, intrinsicMeasurable: IntrinsicsMeasurable, height: Int) = delegate.minIntrinsicWidth(measureScope, intrinsicMeasurable, height)
    override fun draw(drawScope: ContentDrawer) = delegate.draw(drawScope)

    /**
     * Replaces the controller's params with a copy that takes these coordinates, and only then
     * notifies the registrar, so listeners read the new position; with a null controller nothing
     * happens.
     */
    override fun accept(coordinates: NodeCoordinates) {
        selectionController?.let {
            it.params = it.params.copy(coordinates)
            it.registrar.notifyPositionChange()
        }
    }
}
