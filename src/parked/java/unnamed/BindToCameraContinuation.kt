/*
 * Holds the suspended state of the view model's bindToCamera call; its fields carry values across
 * the suspension so that call can continue where it stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "com.ralvevan.facerrel.viewmodel.LooksCameraViewModel", f = "LooksCameraViewModel.kt", l = [95, 103], m = "bindToCamera")
class BindToCameraContinuation(
    @JvmField val viewModel: LooksCameraViewModel,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var camera: LooksCameraViewModel? = null
    @JvmField var cameraResult: Any? = null
    @JvmField var resultData: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resultData = result
        // Sets the top bit of label before re-entering bindToCamera with this object, leaving the
        // lower bits untouched.
        this.label = this.label or Int.MIN_VALUE
        return viewModel.bindToCamera(null, 0, this)
    }
}
