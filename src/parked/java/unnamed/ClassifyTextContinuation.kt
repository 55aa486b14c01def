/*
 * Stores the state of a suspended classifyText call on the cache; each resume records the result
 * and calls classifyText again, passing itself.
 */
package unnamed

class ClassifyTextContinuation(
    private val cache: ClassificationCache,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var text: CharSequence? = null
    var state: Any? = null
    var classifier: CacheLock2? = null

    var range: Long = 0
    lateinit var result: Any

    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return cache.classifyText(null, 0, null, this)
    }
}
