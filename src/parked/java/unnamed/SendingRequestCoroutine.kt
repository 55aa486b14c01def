/*
 * Calls the stored block with the scope's context and its subject cast to ByteReadType.
 */
package unnamed

class SendingRequestCoroutine(private val block: suspend (RequestBuilder, ByteReadType) -> Unit) {
    suspend fun run(scope: SubjectContextScope) {
        block.invoke(
            scope.context,
            scope.subject as ByteReadType
        )
    }
}
