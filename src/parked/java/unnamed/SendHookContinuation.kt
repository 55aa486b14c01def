/*
 * Adapts a hook block so that run wraps the call in Send.a first.
 */
package unnamed

class SendHookContinuation(
    val block: suspend (Send.a, RequestPipeline) -> ClientCall,
) {
    suspend fun run(call: PipelineCall, pipeline: RequestPipeline): ClientCall = block(Send.a(call), pipeline)
}
