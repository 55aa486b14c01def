/*
 * A node that registers itself as attachment's current item while attached and answers bounds
 * queries through contentResolver, caching each non-null answer. When detached, or when the
 * resolver returns null, the last cached bounds are returned, starting as Bounds.EMPTY.
 */
package unnamed

class WidgetAttachmentHost(
    var attachment: PendingRequest,
    var parentNode: ParentNode?,
    var wrapperNode: ContextMenuDismissContinuation?,
    var contentResolver: BoundsResolver
) : NodeBase(),
    Stateful,
    ClassFinder {

    var attachedNode: CoroutineJob? = null
    val lazyLayout: ComputedState = DerivedStates.create(NodeValueProvider(this, 2))

    var cachedResult: Bounds = Bounds.EMPTY

    /**
     * Gives the same bounds as create, packed into a Long.
     */
    override fun getCount(
        offset: PackedOffset
    ): Long = create(offset).packedValue()

    override fun create(
        offset: PackedOffset
    ): Bounds =
        if (isAttached) {
            contentResolver.invoke(offset)?.also {
                cachedResult = it
            }
        } else {
            cachedResult
        } ?: cachedResult

    override fun onAttach() {
        attachment.state = AttachState.Attached
        attachment.currentItem = this
    }

    override fun onDetach() {
        attachment.state = AttachState.Detached
        attachment.currentItem = null
    }

    /**
     * The cast throws if lazyLayout's value is not TextContextMenuData.
     */
    override fun getHolder(): TextContextMenuData = lazyLayout.value as TextContextMenuData
}
