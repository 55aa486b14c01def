/*
 * A continuation for a suspending startInputMethod call: when resumed, it stores the outcome and
 * calls owner.awaitContent again, passing itself.
 */
package unnamed

@CoroutineDebugInfo(c = "androidx.compose.ui.platform.AndroidPlatformTextInputSession", f = "AndroidPlatformTextInputSession.android.kt", l = 71, m = "startInputMethod", v = 1)
final class StartInputMethodContinuation(owner: ComposeViewHost, completion: ContinuationBase) : ContinuationBase(completion) {
    var labelBits: Int = 0
    var result: Any? = null
    val owner = owner

    public override fun invokeSuspend(outcome: Any): Any? {
        this.result = outcome
        // Sets the sign bit of labelBits before re-entering awaitContent, so that call can tell it
        // is resuming this continuation.
        labelBits = labelBits or Int.MIN_VALUE
        return owner.awaitContent(null, this)
    }
}
