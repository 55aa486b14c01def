/*
 * Stores the state of a suspended uploadVideo call, including its session, between resumptions.
 */
package unnamed

internal class UploadVideoContinuation (
    val api: FileUploadApiImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
	var spilled: Any? = null
	var session: UploadSession? = null
	var result: Any? = null
	var label: Int = 0

	override fun invokeSuspend(`$result`: Any): Any? {
		result = `$result`
		// The sign bit on label marks this call to uploadVideo as a resumption of the stored
		// state.
		label = label or Int.Companion.MIN_VALUE
		return api.uploadVideo(null, null, this)
	}
}
