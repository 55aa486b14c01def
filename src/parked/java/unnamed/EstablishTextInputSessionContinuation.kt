// ContinuationImpl and DebugMetadata are internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/**
 * DebugMetadata ties this continuation to a method name and source line so coroutine stack traces
 * can name where it suspended.
 */
@DebugMetadata(
    className = "androidx.compose.ui.platform.PlatformTextInputModifierNodeKt",
    sourceFile = "PlatformTextInputModifierNode.kt",
    lineNumbers = [136],
    methodName = "establishTextInputSession",
    version = 1
)
class EstablishTextInputSessionContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var label: Int = 0
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks the label as resumed while keeping its lower bits; for
        // example, label 1 becomes Int.MIN_VALUE + 1, which is -2147483647.
        this.label = Int.MIN_VALUE or this.label
        // Re-enters establishTextInputSession with this object as its continuation, passing null
        // for the other two arguments.
        return PlatformTextInputModifierNodeKt.establishTextInputSession(null, null, this)
    }
}
