/*
 * Contract for starting a titled prompt and for registering a PromptResultCallback, with a string,
 * to hear accept or reject.
 */
package unnamed

interface PromptHandler {
    fun startPrompt(
        extras: Boolean,
        title: String?,
        message: String?,
        resultListener: Class<*>)
    fun registerAsCallback(
        extras: String,
        data: PromptResultCallback)

    interface PromptResultCallback {
        fun onAccept()
        fun onReject(extras: Boolean)
    }
}
