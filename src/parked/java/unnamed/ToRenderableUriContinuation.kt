/*
 * Saves the resumed result, sets label's sign bit, and re-enters TempFileManager.toRenderableUri
 * with this frame and null for its other arguments.
 */
package unnamed

/**
 * Continuation state for the suspending [TempFileManager.toRenderableUri] call.
 */
class ToRenderableUriContinuation(owner: TempFileManager, continuation: ContinuationFrame) : ContinuationFrame(continuation){
    var result : Any? = null
    var label = 0
    val owner : TempFileManager

    init {
        this.owner = owner
    }

    override fun invokeSuspend(`$result` : Any): Any? {
        result = `$result`
        label = label or Int.MIN_VALUE
        return TempFileManager.toRenderableUri(owner, null, null, this)
    }
}
