/*
 * Receiver of results of type E that reports completion, registers a resume continuation and wraps
 * or processes results. Its helper passes false and null to channel.closeOrCancel.
 */
package unnamed

interface ResultSink3<in E> {

    val isDone: Boolean

    fun register(resume: ResumeContinuation)

    fun wrap(result: E): Any
    fun process(handle: Continuation3<*>, part: Any?): Any?

    class ResultSinkHelper {

        companion object {

            @JvmStatic
            fun dispatchReset(channel: ChannelImpl) {
                channel.closeOrCancel(false, null)
            }
        }
    }
}
