/*
 * Keeps the last text position reported through onTextPositioned and resolves context menu
 * positions against it. Initializers run in declaration order, so StateRuntime.prepare runs before
 * the anchor state exists, and the pointer handler is attached only after every property is set.
 */
package unnamed

/**
 * Node that remembers the coordinates it was positioned at and provides context menu
 * positions relative to them.
 */
class ContextMenuAnchor(var anchorState: ContextMenuState?) :
    BaseViewModel(),
    Stateful,
    PlaybackEventListener {

    init {
        StateRuntime.prepare()
    }

    private val anchor = ErrorState<PackedOffset?>(null, StatePolicy.DEFAULT)

    inner class AnchorPositionProvider(private val offset: Long) : TimePartsWithGagStyleStatus {
        override val holder: AnchorHolder get() = AnchorHolders.of(this@ContextMenuAnchor)

        override fun getCount(ld: PackedOffset): Long {
            // Fails if onTextPositioned has not yet stored a handle.
            val handle = anchor.value
                ?: failPrecondition("Tried to open context menu before the anchor was placed.")

            return ld.resolveOffset(handle, offset)
        }

        override fun create(ld: PackedOffset): Offset = OffsetFactory(getCount(ld), 0L)
    }

    override fun onTextPositioned(handle: EventPayload) {
        anchor.value = handle
    }

    init {
        attach(PointerHandlers.create(ContextMenuPointerHandler(this)))
    }
}
