/*
 * Resumes a suspended snapElevation call on its owner. The object keeps a state word and the last
 * result, and each resume stores the result, flags state and calls snapElevation again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "androidx.compose.material3.FloatingActionButtonElevationAnimatable", f = "FloatingActionButton.kt", l = [739], m = "snapElevation")
class SnapElevationContinuation(
    val owner: FloatingActionButtonElevationAnimatable,
	completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var state = 0
    lateinit var result: Any

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit leaves the lower state bits unchanged.
        state = state or Integer.MIN_VALUE
        return owner.snapElevation(this)
    }
}
