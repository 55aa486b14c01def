/*
 * Draws one row of a comment list. invoke takes the item scope, the index, a composer and a
 * changed bitmask, and builds flags from them. It then either passes the comment at that index to
 * CommentRow.Render or calls F on the composer.
 */
package unnamed

class ItemRowLambda(
    @JvmField val comments: List<*>,
    @JvmField val itemState: ItemState,
    @JvmField val rowContent: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val footerContent: Function3<Any?, Any?, Any?, Any?>
) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(item: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val scope = item as eq1
        val position = (index as Number).toInt()
        val rowComposer = composer as o30
        val changedFlags = (changed as Number).toInt()
        // Bits are added only where changed left them clear. For example, changed 0 with L true
        // and d false gives 4 or 16 = 20, and 20 and 0x93 = 16, which is not 146, so p gets true
        // as its second argument.
        var flags = if ((changedFlags and 6) == 0) {
            (if (rowComposer.L(scope)) 4 else 2) or changedFlags
        } else {
            changedFlags
        }
        if ((changedFlags and 0x30) == 0) {
            flags = flags or (if (rowComposer.d(position)) 32 else 16)
        }
        if (rowComposer.p(flags and 1, (flags and 0x93) != 146)) {
            val comment = comments[position] as Comment
            rowComposer.M(659371602)
            val state = itemState
            val footer = footerContent
            CommentRow.Render(comment, state, true, rowContent, footer, rowComposer, 384)
            rowComposer.G()
        } else {
            rowComposer.F()
        }
        return Unit
    }
}
