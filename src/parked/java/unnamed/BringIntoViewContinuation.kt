/*
 * Holds the spilled locals of a suspended bringIntoView call so it can resume from the stored
 * label.
 */
package unnamed

internal class BringIntoViewContinuation(
    val requester: BringIntoViewRequesterImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var rect: Rect? = null
    var items: Array<Any?>? = null
    var index: Int = 0
    var size: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(`$result`: Any): Any? {
        result = `$result`
        // Setting the sign bit marks this call as a resumption, so bringIntoView continues from
        // this object's fields.
        label = label or Int.Companion.MIN_VALUE
        return requester.bringIntoView(null, this)
    }
}
