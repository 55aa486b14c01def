/*
 * Keeps ContentNegotiation.convertRequest's locals across suspensions. On resumption it stores the
 * result in subject, sets the top bit of state to mark a resumed call, and re-enters
 * convertRequest with itself.
 */
package unnamed

class ContentNegotiationConvertRequestContinuation(
    val contentNegotiation: ContentNegotiation,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var context: RequestPipeline? = null
    var body: Any? = null
    var converter: RequestContentType? = null
    var converters: List<*>? = null
    var iterator: Iterator<*>? = null
    var converterEntry: ContentNegotiation.a.a_2? = null
    var subject: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        subject = result
        state = state or Int.MIN_VALUE
        return contentNegotiation.convertRequest(null, null, this)
    }
}
