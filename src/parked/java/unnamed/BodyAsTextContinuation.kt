package unnamed

import java.nio.charset.CharsetDecoder

class BodyAsTextContinuation(completion: Continuation3<Any>) : ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    /**
     * Kept here so the decoder survives a suspension and is reused on resume.
     */
    var decoder: CharsetDecoder? = null

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // sign bit tells the suspend function it is being resumed with this frame
        this.label = this.label or Int.MIN_VALUE
        // Re-enters bodyAsText with this frame, passing the other arguments as null.
        return ResponseTextReader.bodyAsText(null, null, this)
    }
}
