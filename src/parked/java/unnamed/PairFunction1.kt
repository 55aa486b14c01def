/*
 * Runs one of five branches on its argument, chosen by the case number fixed at construction, and
 * casts the two captured values to the types that branch needs. Any number above 3 reaches the
 * last branch, which maps a ParseComment to a UI model.
 */
package unnamed

/**
 * Single-argument function bound to two captured values, whose behaviour is selected by [caseId].
 */
class PairFunction1(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val secondArg = this.second
        val firstArg = this.first
        when(this.caseId) {
            0 -> {
                val drawScope = value as t70
                drawScope.J1()
                val state = firstArg as ViewModelState
                // J1 on the draw scope always runs first, and the extra drawing happens only when
                // the state is highlighted or selected.
                if ((state.highlighted.value as Boolean) || (state.selected.value as Boolean)) {
                    Jq0.I1(drawScope, secondArg as pI, 0L, 0L, 0.0f, null, 126)
                }
                return Unit
            }
            1 -> {
                // The text is stored in the holder before the callback runs, so a callback that
                // reads that holder already sees the new value.
                val s = value as String
                (secondArg as XO1).value = s
                (firstArg as (String) -> Unit).invoke(s)
                return Unit
            }
            2 -> {
                val delta = (value as aq0.b).a
                val node = secondArg as zq0
                val scaled = NV1.g(delta, 1.0f)
                val orientation = node.o0
                val companion = xq0.a
                // Vertical uses the low 32 bits, horizontal the high 32 bits
                val intBitsToFloat = java.lang.Float.intBitsToFloat((if (orientation == Y02.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt())
                (firstArg as rq0).a(intBitsToFloat)
                return Unit
            }
            3 -> {
                if (value as Boolean) {
                    (firstArg as LookFeedCallbacks).proceed()
                } else {
                    val enabled: Boolean = true
                    (secondArg as XO1).value = enabled
                }
                return Unit
            }
            else -> {
                val comment = value as ParseComment
                // The last argument is true only when the comment author's object id equals the
                // captured string.
                return CommentMapper.toUiModel(comment, (firstArg as CommentContext).formatter.format(comment.createdAt), comment.author.objectId == secondArg as String)
            }
        }
    }
}
