/*
 * Continuation frame for FileUploadApiImpl.uploadImage that keeps file, sink and result across
 * suspension. Its invokeSuspend sets label's top bit and re-enters uploadImage with null arguments
 * and this frame.
 */
package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class UploadImageContinuation(
    val api: FileUploadApiImpl,
    completion: kotlin.coroutines.Continuation<Any?>?
) : ContinuationImpl(completion) {
    var file: Any? = null
    var sink: SessionStore? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or (1 shl 31)
        return api.uploadImage(null, null, null, this)
    }
}
