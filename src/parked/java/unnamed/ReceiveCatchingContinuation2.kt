/*
 * Resumes a suspended receive on channel by recording the result, marking label's sign bit and
 * retrying receiveWithoutWaiter. A real message is wrapped in ReceiveResult; COROUTINE_SUSPENDED
 * passes through unwrapped.
 */
package unnamed

class ReceiveCatchingContinuation2(
   val channel: ChannelBuffer<Any?>,
   completion: ContinuationBase?
) : ContinuationBase(completion) {
   var result: Any? = null

   var resultLabel = 0

   override fun invokeSuspend(result: Any): Any? {
      this.result = result
      resultLabel = resultLabel or Int.MIN_VALUE
      val message = channel.receiveWithoutWaiter(null, 0, 0L, this)
      return if (message === SuspensionState.COROUTINE_SUSPENDED) {
         message
      } else ReceiveResult<Any?>(message)
   }
}
