/*
 * Continuation that, on each resume, records the result, marks label, and re-enters
 * TextFieldSelectionManager.updateClipboardEntry, passing itself back.
 */
package unnamed

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ClipboardEntryContinuation(
    val manager: TextFieldSelectionManager,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var owner: TextFieldSelectionManager? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label while keeping its lower bits.
        this.label = this.label or Int.MIN_VALUE
        return manager.updateClipboardEntry(this)
    }
}
